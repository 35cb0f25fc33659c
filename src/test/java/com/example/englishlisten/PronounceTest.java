/*
 * Drives a lesson screen up to a shown word, then checks pronunciation. Tapping a pronounce button
 * should fetch the word's audio from a local HTTP server into the saved file and start a media
 * player on it. Setup prepares the host, starts the server, records every ShadowMediaPlayer
 * created, opens episode 1,1, clicks lyric row 3 and taps the word "spies". playsTheWord waits for
 * a player on the saved file and compares the file's bytes with spy.mp3. released then runs the
 * main looper for the clip length, and the server is stopped after each test.
 */
package com.example.englishlisten;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import com.example.englishlisten.service.BackgroundAudioService;
import com.example.englishlisten.task.FileDownloadTask;
import com.example.episode.StorageUtils;
import com.example.stub.PronounceServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PronounceTest {

	BackgroundAudioService service;
	PronounceServer server;
	PlayVideoActivity play;
	/**
	 * Where the download is written. Tests compare it with the server's spy.mp3, or check that it
	 * was never created when nothing should be fetched.
	 */
	File saved = new File(Environment.getExternalStorageDirectory(), "engliselanren/prounce.mp3");
	/**
	 * The create listener fills this in creation order, so the last entry is the newest player.
	 */
	List<ShadowMediaPlayer> players = new ArrayList<>();

	@Before
	public void openLessonWithAWordShown() throws Exception {
		service = AndroidHost.prepare();
		server = AndroidHost.startPronounceServer();
		// Registered before any activity is launched so that players created during launch are
		// recorded too.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		EpisodeActivity episodes = (EpisodeActivity) AndroidHost.launch().get();
		play = (PlayVideoActivity) AndroidHost.start(EpisodeTest.tapEpisode(episodes, 1, 1)).get();
		play.lyricList.performItemClick(null, 3, 0);
		AndroidHost.idle();
		DictionaryTest.tapWord(play, 3, "spies");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	// Waits for the fetched word to play and returns its player.
	ShadowMediaPlayer playsTheWord() throws Exception {
		DataSource pronunciation = DataSource.toDataSource(saved.getAbsolutePath());
		// Polls at most 100 times with 50 ms sleeps, about 5 seconds, idling between them because
		// the download finishes off the main thread. On timeout the loop just ends, and the
		// asserts below then fail.
		for (int i = 0; i < 100 && players.stream().noneMatch(p -> pronunciation.equals(p.getDataSource())); i++) {
			Thread.sleep(50);
			AndroidHost.idle();
		}
		assertArrayEquals(Files.readAllBytes(new File("stubs/pronounce/spy.mp3").toPath()), Files.readAllBytes(saved.toPath()));
		// Takes the newest player; the next assert checks it is the one playing the saved file.
		ShadowMediaPlayer word = players.get(players.size() - 1);
		assertEquals(pronunciation, word.getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, word.getState());
		return word;
	}

	// Plays the word to its end, after which its player is let go.
	static void released(ShadowMediaPlayer word) {
		// Advancing the main looper by CLIP_MS lets the clip finish, and the player is expected to
		// be in END state.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AndroidHost.CLIP_MS));
		assertEquals(ShadowMediaPlayer.State.END, word.getState());
	}

	@Test
	public void pronounceButtonFetchesAndPlaysTheWordThenResumesTheLesson() throws Exception {
		play.findViewById(R.id.show_pronounce_detail_button).performClick();
		ShadowMediaPlayer word = playsTheWord();
		// The lesson service is expected to be playing at unit 1 once the word has started.
		assertTrue(service.isPlaying());
		assertEquals(1, service.unitIndex);
		released(word);
	}

	@Test
	public void wordDetailPronounceButtonPlaysTheWord() throws Exception {
		play.findViewById(R.id.next_sentence_button).performClick();
		// The pronounce button is on the screen that AndroidHost.next returns after the
		// next-sentence click.
		AndroidHost.next(play).findViewById(R.id.pronounceButton).performClick();
		released(playsTheWord());
	}

	@Test
	public void offlineShowsNoConnectionAndFetchesNothing() {
		ConnectivityManager connectivity = (ConnectivityManager) play.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the device look offline, so the click should show the toast
		// text and never create the saved file.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		play.findViewById(R.id.show_pronounce_detail_button).performClick();
		assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());
		assertFalse(saved.exists());
	}

	@Test
	public void serverAnswerOtherThan200WritesAndPlaysNothing() throws Exception {
		// Runs the download task directly for a word the server has no file for. get() blocks
		// until the task returns its result string.
		String result = new FileDownloadTask(play)
				.execute(StorageUtils.buildUrl("no such word"), saved.getAbsolutePath()).get();
		// Lets any main-thread follow-up of the task run before the check that no player was
		// pointed at the file.
		AndroidHost.idle();
		assertEquals("Server returned HTTP 404 Not Found", result);
		assertFalse(saved.exists());
		assertTrue(players.stream().noneMatch(p -> DataSource.toDataSource(saved.getAbsolutePath()).equals(p.getDataSource())));
	}
}
