package com.example.englishlisten;

import android.app.Application;

/**
 * The application object, kept so that code without a Context of its own, such as SettingsCache,
 * can reach one.
 */
public class EnglishApplication extends Application {

	private static EnglishApplication instance;

	public static EnglishApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
