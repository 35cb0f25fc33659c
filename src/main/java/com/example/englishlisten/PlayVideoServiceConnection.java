/*
 * Stores the playback screen's audio service once binding completes; until then, audioService
 * stays null.
 */
package com.example.englishlisten;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.example.englishlisten.service.LocalBinder;

class PlayVideoServiceConnection implements ServiceConnection {
        final PlayVideoActivity activity;

        PlayVideoServiceConnection(PlayVideoActivity activity) {
            this.activity = activity;
        }

        @Override 
        public void onServiceConnected(ComponentName name, IBinder service) { 
            // Every user of audioService in these listeners checks for null first, because this
            // assignment happens only after the asynchronous bind.
            activity.audioService = ((LocalBinder) service).getService();   
        }   

        @Override  
        public void onServiceDisconnected(ComponentName name) { 
        }   
    }
