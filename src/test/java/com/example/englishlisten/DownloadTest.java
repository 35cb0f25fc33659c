/*
 * Checks how a season-two lesson gets its audio through DownloadManager: the queued request, the
 * progress bar, completion, a failure with its reason, and a device without external storage.
 * Before each test the host is prepared, every MediaPlayer shadow created from then on is
 * recorded, and the app is launched to the episode list.
 */
package com.example.englishlisten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;

import com.example.cache.SettingsCache;
import com.example.englishlisten.AndroidHost.HostDownloadManager;
import com.example.englishlisten.service.BackgroundAudioService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	BackgroundAudioService service;
	EpisodeActivity episodes;
	List<ShadowMediaPlayer> players = new ArrayList<>();
	File audio = new File(Environment.getExternalStorageDirectory(), "engliselanren/Friends_2001.m4a");

	@Before
	public void launch() throws Exception {
		service = AndroidHost.prepare();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		episodes = (EpisodeActivity) AndroidHost.launch().get();
	}

	PlayVideoActivity openSeason2Lesson1() throws Exception {
		return (PlayVideoActivity) AndroidHost.start(EpisodeTest.tapEpisode(episodes, 2, 1)).get();
	}

	/**
	 * Runs the progress task at once instead of waiting for its timer, then idles the main looper
	 * so any UI work the task posted runs.
	 */
	static void tick(PlayVideoActivity play) {
		play.progressTask.run();
		AndroidHost.idle();
	}

	static ShadowDownloadManager.ShadowRequest request(long id) {
		return shadowOf(HostDownloadManager.request(id));
	}

	@Test
	public void lessonAudioIsQueuedShowsProgressCompletesAndPlays() throws Exception {
		PlayVideoActivity play = openSeason2Lesson1();
		// The lesson's file name keys a setting that holds the download id as decimal text.
		long id = Long.parseLong(SettingsCache.getInstance().getSetting("Friends_2001.m4a"));
		DownloadManager.Request queued = HostDownloadManager.request(id);
		assertEquals("http://localhost:18322/Friends_2001.m4a", shadowOf(queued).getUri().toString());
		assertEquals(audio.getAbsolutePath(), shadowOf(queued).getDestination().getPath());

		request(id).setStatus(DownloadManager.STATUS_RUNNING);
		request(id).setBytesSoFar(512000);
		request(id).setTotalSize(2048000);
		tick(play);
		// 512000 of 2048000 bytes is a quarter, so the bar reads 25, and the player controls stay
		// hidden while the download runs.
		assertEquals(25, ((ProgressBar) play.findViewById(R.id.downloadProgress)).getProgress());
		assertEquals(View.INVISIBLE, play.findViewById(R.id.layout_controls).getVisibility());

		// Reopening the lesson while it downloads queues nothing new.
		openSeason2Lesson1();
		assertEquals(1, ((ShadowDownloadManager) shadowOf(play.getSystemService(DownloadManager.class))).getRequestCount());

		audio.createNewFile();
		request(id).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		request(id).setBytesSoFar(2048000);
		// Completion is announced by the broadcast Android sends, carrying the id. The file and
		// the row are made final before it goes.
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		AndroidHost.idle();
		assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
		// After completion the download layout is gone from the view tree and the controls are
		// shown.
		assertNull(play.findViewById(R.id.layout_items2));
		assertEquals(View.VISIBLE, play.findViewById(R.id.layout_controls).getVisibility());

		play.lyricList.performItemClick(null, 0, 0);
		AndroidHost.idle();
		assertTrue(service.isPlaying());
		// The last player created is the one that played, and its source is the downloaded file's
		// path.
		assertEquals(DataSource.toDataSource(audio.getAbsolutePath()), players.get(players.size() - 1).getDataSource());
	}

	@Test
	public void failedDownloadShowsItsReasonAndIsReset() throws Exception {
		PlayVideoActivity play = openSeason2Lesson1();
		long id = Long.parseLong(SettingsCache.getInstance().getSetting("Friends_2001.m4a"));
		// fail records the reason and marks the row failed. One tick then shows the failure and
		// its reason on two lines and sets the setting back to "0".
		HostDownloadManager.fail(id, DownloadManager.ERROR_INSUFFICIENT_SPACE);
		tick(play);
		assertEquals("下载失败\n存储空间不足", ShadowToast.getTextOfLatestToast());
		assertEquals("0", SettingsCache.getInstance().getSetting("Friends_2001.m4a"));
	}

	@Test
	public void withoutExternalStorageTheToastShowsAndThePlayerIsRemoved() throws Exception {
		// Storage is unmounted before the lesson opens. The toast shows, the top layout is
		// removed, and no setting is written for the file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		PlayVideoActivity play = openSeason2Lesson1();
		assertEquals("你没有SD卡，所以无法下载第二季到第九季的内容", ShadowToast.getTextOfLatestToast());
		assertNull(play.findViewById(R.id.top_relative_layout));
		assertNull(SettingsCache.getInstance().getSetting("Friends_2001.m4a"));
	}
}
