/*
 * Downloads a URL to a local file on a background thread and, once the download succeeds, plays
 * the pronunciation on the activity that started the task. doInBackground takes the URL as its
 * first argument and the target path as its second, and holds a partial wake lock for the whole
 * transfer. It returns "success", an HTTP error message, or null on an exception or cancellation.
 * onPostExecute runs on the main thread and passes that result to onDownloadComplete.
 */
package com.example.englishlisten.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.PowerManager;

import com.example.englishlisten.PlayVideoActivity;
import com.example.englishlisten.WordDetailActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloadTask extends AsyncTask<String, Integer, String> {

	private Context context;

	public FileDownloadTask(Context context) {
		this.context = context;
	}

	@Override
	protected String doInBackground(String... sUrl) {

		// keep the CPU awake while the download runs
		PowerManager.WakeLock wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
				.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
		wakeLock.acquire();
		try {
			InputStream input = null;
			OutputStream output = null;
			HttpURLConnection connection = null;
			try {
				URL url = new URL(sUrl[0]);
				connection = (HttpURLConnection) url.openConnection();
				connection.connect();

				// A non-200 status returns a message without writing anything, and
				// onDownloadComplete ignores it like any other non-success result.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return "Server returned HTTP "  + connection.getResponseCode() + " " + connection.getResponseMessage();
				}

				// This is -1 when the server sends no length, which turns off the progress updates
				// below.
				int fileLength = connection.getContentLength();

				// download the file
				input = connection.getInputStream();
				new File(sUrl[1]).getParentFile().mkdirs();
				output = new FileOutputStream(sUrl[1]);

				byte data[] = new byte[4096];
				long total = 0;
				int count;
				while ((count = input.read(data)) != -1) {
					// stop if the task was cancelled
					if (isCancelled()) {
						return null;
					}
					// Progress is total*100/fileLength in long arithmetic, e.g. 2048 of 8192 bytes
					// gives 25.
					total += count;
					// publishing the progress....
					if (fileLength > 0) // only if total length is known
						publishProgress((int) (total * 100 / fileLength));
					output.write(data, 0, count);
				}
			} catch (Exception e) {
				// Any exception, such as a malformed URL or a write failure, makes the task report
				// null.
				return null;
			} finally {
				try {
					if (output != null)
						output.close();
					if (input != null)
						input.close();
				} catch (IOException ignored) {
				}

				if (connection != null)
					connection.disconnect();
			}
			return "success";
		} finally {
			// Released in an outer finally so that every return path, including errors and
			// cancellation, frees the wake lock.
			wakeLock.release();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		onDownloadComplete(result);
	}
	protected void onDownloadComplete(String result) {

		// Only a finished download plays the pronunciation on whichever of the two activities
		// started the task.
		if("success".equals(result)) {
			if (context instanceof PlayVideoActivity)
				((PlayVideoActivity) context).playPronunciation();
			if (context instanceof WordDetailActivity)
				((WordDetailActivity) context).playPronunciation();
		}
	}
}
