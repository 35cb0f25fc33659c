/*
 * Stores the bound audio service on the episode activity, then shows the continue button only if
 * that service is playing at that moment.
 */
package com.example.englishlisten;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;

import com.example.englishlisten.service.LocalBinder;

class EpisodeServiceConnection implements ServiceConnection {
        final EpisodeActivity activity;

        EpisodeServiceConnection(EpisodeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            activity.audioService = ((LocalBinder) service).getService();
            // Visibility is decided once, when binding completes; nothing in this class updates it
            // when playback later starts or stops.
            if (activity.audioService != null && activity.audioService.isPlaying()) {
                activity.optionButton.setVisibility(View.VISIBLE);
            } else {
                activity.optionButton.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
