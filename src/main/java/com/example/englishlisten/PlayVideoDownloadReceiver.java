/*
 * Handles download-complete broadcasts for the playback screen. The broadcast's id is compared
 * with the lesson's download id; on a match, the download state is cleared and the progress
 * display is hidden.
 */
package com.example.englishlisten;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.example.cache.SettingsCache;

class PlayVideoDownloadReceiver extends BroadcastReceiver {
        final PlayVideoActivity activity;

        PlayVideoDownloadReceiver(PlayVideoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // This is -1 when the broadcast carries no download id.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            
            // An id saved in settings under the audio file name replaces the in-memory one, so a
            // download whose id was stored there is still recognised.
            String value = SettingsCache.getInstance().getSetting(activity.audioFileName);
            if (!TextUtils.isEmpty(value)) {
            	activity.downloadId = Long.parseLong(value);
            }
            
            if (activity.downloadId == downloadId) {
                Toast toast = Toast.makeText(activity, "下载完成", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP, 25, 400);
                toast.show();
                // Setting downloadStarted to 0 stops the progress handler from polling download
                // progress on each tick.
                activity.downloadStarted = 0;
                activity.seekOnce = 1;
                activity.hideProgress();
            }
        }
    }
