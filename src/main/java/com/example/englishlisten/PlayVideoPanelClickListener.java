/*
 * Tapping the panel hides the sentence controls. If a touch scroll left a seek pending, the tap
 * cancels it and hides the next button again.
 */
package com.example.englishlisten;

import android.view.View;

class PlayVideoPanelClickListener implements View.OnClickListener {
        final PlayVideoActivity activity;

        PlayVideoPanelClickListener(PlayVideoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View arg0) {
            activity.hideSentenceControls();
            if (activity.pendingSeek) {
                activity.pendingSeek = false;
                activity.nextButton.setVisibility(View.INVISIBLE);
            }
        }
    }
