/*
 * Builds both repositories over one DataHelper taken from a fresh DatabaseManager and exposes them
 * as the public NewWords and Settings fields.
 */
package com.example.sqlite.adaptor;

import android.content.Context;

public class Repo {

	DataHelper dataHelper;
	public RepoNewWords NewWords;
	public RepoSettings Settings;
	
	public Repo(Context context){
		this.dataHelper=(DataHelper)new DatabaseManager().getHelper(context);
		NewWords=new RepoNewWords(dataHelper);
		Settings=new RepoSettings(dataHelper);
	}
	
	
	
}
