/*
 * Opens the word detail screen for the playback screen's current word, with a slide-in transition.
 */
package com.example.englishlisten;

import android.content.Intent;
import android.view.View;

class PlayVideoWordDetailListener implements View.OnClickListener {
        final PlayVideoActivity activity;

        PlayVideoWordDetailListener(PlayVideoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Opens the dictionary screen for the word. WordDetailActivity requires the "word"
            // extra set here.
            Intent intent = new Intent(activity, WordDetailActivity.class );
            // WordDetailActivity calls toString on this extra, so word must be non-null when the
            // button is tapped.
            intent.putExtra("word", activity.word);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }
