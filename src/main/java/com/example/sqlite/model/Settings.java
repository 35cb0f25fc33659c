package com.example.sqlite.model;

import com.example.sqlite.adaptor.Repo;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One setting, stored under its key in the settings table.
 */
@DatabaseTable(tableName = "settings")
public class Settings {

	@DatabaseField(id = true, columnName = "key")
	public String key;

	@DatabaseField
	public String value;

	Settings() {
	}

	public Settings(String key, String value) {
		this.key = key;
		this.value = value;
	}

	/**
	 * Creates the row, or updates it where the key is there already.
	 */
	public void save(Repo repo) {
		if (repo.Settings.getById(key) == null) {
			repo.Settings.create(this);
		} else {
			repo.Settings.update(this);
		}
	}
}
