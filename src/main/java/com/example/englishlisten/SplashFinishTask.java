/*
 * Runs when the splash timer fires: it closes the splash screen and opens the episode list with a
 * slide transition.
 */
package com.example.englishlisten;

import android.content.Intent;

import java.util.TimerTask;

class SplashFinishTask extends TimerTask {
        final SplashActivity activity;

        SplashFinishTask(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Finishing the splash keeps it out of the back stack, so Back from the episode list
            // does not return to it.
            activity.finish();
            Intent intent = new Intent(activity,  EpisodeActivity.class );
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }
