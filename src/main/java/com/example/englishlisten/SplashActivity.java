package com.example.englishlisten;

import android.app.Activity;
import android.os.Bundle;

import com.example.sqlite.adaptor.DatabaseInitializer;

import java.io.IOException;
import java.util.Timer;

/**
 * The launcher: puts the dictionary database in place, then SplashFinishTask opens the episode
 * list after a short delay.
 */
public class SplashActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		// Copied before any screen reads a setting from the same file.
		try {
			new DatabaseInitializer(this).createDatabase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		new Timer().schedule(new SplashFinishTask(this), 1500);
	}
}
