/*
 * When the user starts dragging the lyric list, this marks a seek as pending, shows the next
 * button and hides the sentence controls.
 */
package com.example.englishlisten;

import android.view.View;
import android.widget.AbsListView;

class PlayVideoScrollListener implements AbsListView.OnScrollListener {
        final PlayVideoActivity activity;

        PlayVideoScrollListener(PlayVideoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void onScrollStateChanged(AbsListView arg0, int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    // While pendingSeek is set, the progress handler stops moving the list, so the
                    // user can browse freely; a panel tap clears the flag. Other scroll states do
                    // nothing here.
                    activity.pendingSeek = true;
                    activity.nextButton.setVisibility(View.VISIBLE);
                    activity.hideSentenceControls();
                    break;
            }
        }
    }
