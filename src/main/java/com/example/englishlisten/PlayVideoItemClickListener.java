/*
 * Plays the tapped line of the lyric list, after a short toast that shows the row position.
 */
package com.example.englishlisten;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class PlayVideoItemClickListener implements AdapterView.OnItemClickListener {
        final PlayVideoActivity activity;

        PlayVideoItemClickListener(PlayVideoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            Toast.makeText(activity, "item click:" + position, Toast.LENGTH_SHORT).show();
            // The row position is passed unchanged as the zero-based line index.
            activity.playLine(position);
        }
    }
