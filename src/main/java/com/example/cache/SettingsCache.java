/*
 * Caches settings in memory over the Repo database and saves writes in the background. putSetting
 * updates the cache and queues the pair through SaveSettingTask into pendingSaves, and the thread
 * started by getInstance writes that queue to the database every two seconds. Reads try the cache
 * first, then the database.
 */
package com.example.cache;

import android.content.Context;

import com.example.englishlisten.EnglishApplication;
import com.example.sqlite.adaptor.Repo;
import com.example.sqlite.model.Settings;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SettingsCache extends Thread {

	public static SettingsCache instance;
	private static Context appContext;
	static Map pendingSaves;
	private static Map cache;
	
	public static String versionKey = "info_version";
	
	public static SettingsCache getInstance() {
		if (instance == null) {
			instance = new SettingsCache();
			pendingSaves = new HashMap();
			cache = new HashMap();
			instance.start();
			appContext = EnglishApplication.getInstance();	
		}
		return instance;
	}
	
	/**
	 * Any change to a key starting with info_ increments info_version, for example from 3 to 4.
	 * The endsWith check makes the version's own putSetting return here, which stops the
	 * recursion.
	 */
	private void bumpVersion(String key) {
		if (!key.startsWith("info_"))
			return;
		if (key.endsWith(versionKey))
			return;
		//bump version
		int version = this.getIntSetting(versionKey);
		version += 1;
		this.putSetting(version + "", versionKey);		
	}
	
	public String getSetting(String key) {
		String value = (String)cache.get(key);
		// Null database values are not cached, so such keys are queried again on every call.
		if (value == null) {
			Repo repo = new Repo(appContext);		
			Settings setting = repo.Settings.getById(key);
			if (setting != null) {
				if (setting.value != null)
					cache.put(key, setting.value);
				value = setting.value;
			}
		}
		return value;
	}

	public void putSetting(String value, String key) {
		if (value == null || key == null)
			return;
		cache.put(key, value);
		bumpVersion(key);		
		
		// the background task only queues the write; run() persists it
		new SaveSettingTask(this).execute(new String[]{value, key});
	}

	public int getIntSetting(String key) {
		String value = this.getSetting(key);
		if (value == null)
			return 0;
		return Integer.parseInt(value);
	}
	
	@Override
	public void run() {
		while (true) {
			try {
				if (pendingSaves.size() > 0) {
					synchronized (pendingSaves) {
						if (pendingSaves.size() > 0) {
							// Several puts of one key before a flush leave only the last value in
							// the map. The map is cleared only after every pair is written; if a
							// write throws, the catch keeps the batch for the next pass.
							Iterator keys = pendingSaves.keySet().iterator();
							while (keys.hasNext()) {
								String key = (String) keys.next();
								String value = (String)pendingSaves.get(key);
								Repo repo = new Repo(appContext);
								Settings setting = new Settings(key, value);
								if (value == null) {
									repo.Settings.delete(setting);
								} else {
									setting.save(repo);
								}
							}
							pendingSaves.clear();
						}
					}
				}
				sleep(2000);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	
}
