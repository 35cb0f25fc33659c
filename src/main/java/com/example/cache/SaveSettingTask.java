/*
 * Moves a setting write off the caller's thread: writeSetting puts args[0] as the value under key
 * args[1] into SettingsCache.pendingSaves, holding that map's lock, for SettingsCache.run to
 * persist.
 */
package com.example.cache;

import android.os.AsyncTask;

class SaveSettingTask extends AsyncTask {
	
	final SettingsCache owner;
	
	SaveSettingTask(SettingsCache cache) {
		owner = cache;
	}
	
	protected String writeSetting(String... args) {
		try {
			synchronized (SettingsCache.pendingSaves) {
				SettingsCache.pendingSaves.put(args[1], args[0]);	
			}
		} catch (Exception e) {
		}
		return "";
	}
	@Override
	protected Object doInBackground(Object... params) {
		return writeSetting((String[])params);
	}

}
