package com.example.sqlite.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A word the user keeps to learn, in the newword table.
 */
@DatabaseTable(tableName = "newword")
public class NewWord {

	@DatabaseField(generatedId = true)
	public int id;

	@DatabaseField
	public String word;

	NewWord() {
	}

	public NewWord(String word) {
		this.word = word;
	}
}
