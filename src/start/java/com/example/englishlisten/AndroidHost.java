package com.example.englishlisten;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.example.cache.SettingsCache;
import com.example.englishlisten.service.BackgroundAudioService;
import com.example.stub.PronounceServer;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.FutureTask;

/**
 * The host's part of running the app inside Robolectric, done as Android would do it: external
 * storage mounted, media playback answered, the audio service bound through its own binder, the
 * launcher started from the manifest, and DownloadManager answering every column of its rows.
 */
public final class AndroidHost {

	// Every clip the app plays lasts as long as the bundled lesson audio.
	public static final int CLIP_MS = 25000;

	private static final List<Activity> screens = new ArrayList<>();

	private AndroidHost() {
	}

	public static BackgroundAudioService prepare() throws Exception {
		// A new process: no timers of an earlier one's screens, what it queued has run and been
		// written in it, no settings cached, no database helper open.
		for (Activity screen : screens) {
			if (screen instanceof PlayVideoActivity) {
				ReflectionHelpers.<Timer>getField(screen, "timer").cancel();
				((PlayVideoActivity) screen).progressHandler.removeCallbacksAndMessages(null);
			}
		}
		screens.clear();
		FutureTask<Void> queued = new FutureTask<>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(queued);
		queued.get();
		Map<?, ?> pendingSaves = ReflectionHelpers.getStaticField(SettingsCache.class, "pendingSaves");
		for (int i = 0; i < 100 && pendingSaves != null; i++) {
			synchronized (pendingSaves) {
				if (pendingSaves.isEmpty())
					break;
			}
			Thread.sleep(50);
		}
		SettingsCache.instance = null;
		OpenHelperManager.setHelper(null);
		HostDownloadManager.reset();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(CLIP_MS, 0));
		// A player refuses a call that its state does not allow, as Android's does.
		System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "EMULATE");
		Application app = RuntimeEnvironment.getApplication();
		BackgroundAudioService service = Robolectric.setupService(BackgroundAudioService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, BackgroundAudioService.class), service.onBind(null));
		return service;
	}

	// The pronunciation stand-in, on the port that the app's setting names, with the shipped word audio.
	public static PronounceServer startPronounceServer() throws IOException {
		Uri address = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.pronounce_server));
		return new PronounceServer(address.getPort(), new File("stubs/pronounce"));
	}

	// Starts the manifest's launcher activity and returns the screen it opens once the splash is done.
	public static ActivityController<? extends Activity> launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
		ActivityController<? extends Activity> splash = start(main.setClassName(app, launcher.activityInfo.name));
		long deadline = System.currentTimeMillis() + 10000;
		Intent next;
		while ((next = shadowOf(splash.get()).getNextStartedActivity()) == null && System.currentTimeMillis() < deadline)
			Thread.sleep(50);
		return next == null ? splash : start(next);
	}

	public static ActivityController<? extends Activity> start(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		screens.add(controller.get());
		idle();
		return controller;
	}

	// Opens the screen that the given one started last.
	public static Activity next(Activity from) throws Exception {
		return start(shadowOf(from).getNextStartedActivity()).get();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	// What the screen shows: each visible text, expandable lists with every group and its children.
	public static String screen(Activity activity) {
		StringBuilder out = new StringBuilder();
		describe(activity.getWindow().getDecorView(), "", out);
		return out.toString();
	}

	private static void describe(View view, String indent, StringBuilder out) {
		if (view == null || view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof ExpandableListView) {
			ExpandableListView list = (ExpandableListView) view;
			ExpandableListAdapter adapter = list.getExpandableListAdapter();
			for (int g = 0; g < adapter.getGroupCount(); g++) {
				describe(adapter.getGroupView(g, true, null, list), indent, out);
				for (int c = 0; c < adapter.getChildrenCount(g); c++)
					describe(adapter.getChildView(g, c, c == adapter.getChildrenCount(g) - 1, null, list), indent + "  ", out);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				describe(((ViewGroup) view).getChildAt(i), indent, out);
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(indent).append(((TextView) view).getText()).append('\n');
		}
	}

	/**
	 * The app writes its downloads to its own folder on external storage, as the Android it was
	 * written for allows; Robolectric's request allows only the standard folders of later ones.
	 */
	@Implements(DownloadManager.Request.class)
	public static class HostRequest extends ShadowDownloadManager.ShadowRequest {

		@RealObject
		DownloadManager.Request request;

		@Override
		@Implementation
		protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
			File folder = new File(Environment.getExternalStorageDirectory(), dirType);
			folder.mkdirs();
			setDestinationFromBase(folder, subPath);
			return request;
		}
	}

	/**
	 * Robolectric's DownloadManager answers only the status column of a row; this one answers the
	 * bytes, the size and the reason too, as Android's does.
	 */
	@Implements(DownloadManager.class)
	public static class HostDownloadManager extends ShadowDownloadManager {

		private static final Map<Long, Integer> reasons = new HashMap<>();

		// No downloads yet; Android's download ids are row ids, from 1.
		public static void reset() {
			ShadowDownloadManager.reset();
			ReflectionHelpers.setStaticField(ShadowDownloadManager.class, "queueCounter", 0L);
			reasons.clear();
		}

		public static void fail(long id, int reason) {
			reasons.put(id, reason);
			((ShadowRequest) shadowOf(request(id))).setStatus(DownloadManager.STATUS_FAILED);
		}

		public static DownloadManager.Request request(long id) {
			DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class);
			return ((ShadowDownloadManager) shadowOf(dm)).getRequest(id);
		}

		@Override
		@Implementation
		protected Cursor query(DownloadManager.Query query) {
			Cursor rows = super.query(query);
			MatrixCursor cursor = new MatrixCursor(new String[] { DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS,
					DownloadManager.COLUMN_REASON, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, DownloadManager.COLUMN_TOTAL_SIZE_BYTES });
			while (rows.moveToNext()) {
				long id = rows.getLong(rows.getColumnIndex(DownloadManager.COLUMN_ID));
				ShadowRequest row = shadowOf(getRequest(id));
				// A new download is pending, its size unknown (-1), until the host says more.
				cursor.addRow(new Object[] { id, row.getStatus() == 0 ? DownloadManager.STATUS_PENDING : row.getStatus(),
						reasons.getOrDefault(id, 0), row.getBytesSoFar(), row.getTotalSize() == 0 ? -1 : row.getTotalSize() });
			}
			rows.close();
			return cursor;
		}
	}
}
