/*
 * Checks storage in three tests, each starting from a prepared host and a newly created database.
 * SettingsCache keeps values readable at once, writes them to the settings table later, and they
 * can be read again after the host is prepared a second time. Saving a Settings key twice leaves
 * one updated row, and the NewWords repository can create, find, update, list and delete.
 */
package com.example.englishlisten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.example.cache.SettingsCache;
import com.example.sqlite.adaptor.DatabaseInitializer;
import com.example.sqlite.adaptor.Repo;
import com.example.sqlite.model.NewWord;
import com.example.sqlite.model.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	Application app;

	@Before
	public void start() throws Exception {
		AndroidHost.prepare();
		app = RuntimeEnvironment.getApplication();
		new DatabaseInitializer(app).createDatabase();
	}

	// The value in the settings table once the cache's thread has flushed it.
	String stored(String key, String expected) throws Exception {
		Settings row = null;
		// Re-reads the row up to 100 times, 50 ms apart, until its value equals expected. On
		// timeout it returns the last value read, or null if there is no row, so the caller's
		// assertEquals reports the mismatch.
		for (int i = 0; i < 100 && (row == null || !expected.equals(row.value)); i++) {
			Thread.sleep(50);
			row = new Repo(app).Settings.getById(key);
		}
		return row == null ? null : row.value;
	}

	@Test
	public void settingsAreFlushedToTheTableAndSurviveARestart() throws Exception {
		SettingsCache settings = SettingsCache.getInstance();
		// putSetting takes the value first and the key second.
		settings.putSetting("7", "last_lesson");
		assertEquals("7", settings.getSetting("last_lesson"));
		assertEquals("7", stored("last_lesson", "7"));
		settings.putSetting("hello", "info_greeting");
		settings.putSetting("bye", "info_greeting");
		// After two writes to info_greeting, info_version is expected to read 2. A key never set
		// reads as 0 through getIntSetting.
		assertEquals(2, settings.getIntSetting("info_version"));
		assertEquals(0, settings.getIntSetting("never_set"));
		assertEquals("2", stored("info_version", "2"));

		// Preparing the host again, then reading through getInstance, checks that the stored
		// values are still returned.
		AndroidHost.prepare();
		assertEquals("7", SettingsCache.getInstance().getSetting("last_lesson"));
		assertEquals(2, SettingsCache.getInstance().getIntSetting("info_version"));
	}

	@Test
	public void savingAKeyAgainUpdatesItsOneRow() throws Exception {
		Repo repo = new Repo(app);
		new Settings("volume", "3").save(repo);
		new Settings("volume", "5").save(repo);
		// getAll returns a raw List, hence the cast on the element.
		List rows = repo.Settings.getAll();
		assertEquals(1, rows.size());
		assertEquals("5", ((Settings) rows.get(0)).value);
	}

	@Test
	public void newWordsAreCreatedFoundUpdatedListedAndDeleted() {
		Repo repo = new Repo(app);
		NewWord word = new NewWord("spy");
		// create returns 1 and is expected to fill word.id with a positive value; getById takes
		// that id as a string.
		assertEquals(1, repo.NewWords.create(word));
		assertTrue(word.id > 0);
		assertEquals("spy", repo.NewWords.getById(String.valueOf(word.id)).word);
		word.word = "spies";
		assertEquals(1, repo.NewWords.update(word));
		assertEquals("spies", repo.NewWords.getById(String.valueOf(word.id)).word);
		assertEquals(1, repo.NewWords.getAll().size());
		assertEquals(1, repo.NewWords.delete(word));
		assertTrue(repo.NewWords.getAll().isEmpty());
		// Once deleted, the id finds nothing.
		assertNull(repo.NewWords.getById(String.valueOf(word.id)));
	}
}
