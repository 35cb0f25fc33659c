/*
 * Switches the lyric display between English only and English with Chinese, updates the button
 * label and refreshes the rows.
 */
package com.example.englishlisten;

import android.view.View;

class PlayVideoLanguageToggleListener implements View.OnClickListener {
        final PlayVideoActivity activity;

        PlayVideoLanguageToggleListener(PlayVideoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.hideSentenceControls();
            // playMode flips between 0 and 1, so 1 becomes 0 and 0 becomes 1.
            activity.playMode = 1 - activity.playMode;
            if (activity.playMode == 1) {
                activity.chineseToggleButton.setText("中英");
            } else {
                activity.chineseToggleButton.setText("英文");
            }
            // Rows are rebound after the label changes, so they reflect the new playMode.
            activity.lyricAdapter.notifyDataSetChanged();
        }
    }
