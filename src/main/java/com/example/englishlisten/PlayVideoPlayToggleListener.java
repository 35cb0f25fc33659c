/*
 * Toggles playback. If the service is playing, it stops the service; otherwise it calls
 * seekTo(-1). Either way, the button icon is swapped.
 */
package com.example.englishlisten;

import android.view.View;

class PlayVideoPlayToggleListener implements View.OnClickListener {
        final PlayVideoActivity activity;

        PlayVideoPlayToggleListener(PlayVideoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (activity.audioService != null && activity.audioService.isPlaying()) {
                activity.audioService.stop();
                activity.playButton.setImageResource(R.drawable.play);
            } else {   
                // This branch also runs when the service is not yet bound, and seekTo receives -1
                // in that case too.
                activity.seekTo(-1);   
                activity.playButton.setImageResource(R.drawable.pause); 
            }
        }
    }
