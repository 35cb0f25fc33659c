/*
 * Hands the bound audio service to the word detail screen, so playPronunciation can stop and
 * restart background audio.
 */
package com.example.englishlisten;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.example.englishlisten.service.LocalBinder;

class WordDetailServiceConnection implements ServiceConnection {
        final WordDetailActivity activity;

        WordDetailServiceConnection(WordDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            activity.audioService = ((LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

    }
