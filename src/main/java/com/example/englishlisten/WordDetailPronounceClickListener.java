/*
 * Downloads the detail screen's word pronunciation to the fixed external file that
 * playPronunciation reads. If no network is available, it shows a toast instead.
 */
package com.example.englishlisten;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.example.englishlisten.task.FileDownloadTask;
import com.example.episode.StorageUtils;

class WordDetailPronounceClickListener implements View.OnClickListener {
        final WordDetailActivity activity;

        WordDetailPronounceClickListener(WordDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View arg0) {
            if (!StorageUtils.isNetworkAvailable(activity)) {
                CharSequence text = "无网络连接";
                int duration = Toast.LENGTH_SHORT;

                Toast toast = Toast.makeText(activity.getApplicationContext(), text, duration);
                toast.show();
            } else {
                String fileUrl = StorageUtils.buildUrl(activity.word); 
                FileDownloadTask task = new FileDownloadTask(activity);
                // The arguments are the source URL and then the destination path. Every word
                // reuses this same file, so each download overwrites the previous word's clip.
                task.execute(fileUrl, Environment.getExternalStorageDirectory().getAbsolutePath()+"/engliselanren/prounce.mp3");
            }
        }
    }
