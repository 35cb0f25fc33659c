/*
 * Opens the feedback screen of the feedback agent library when the button is tapped, using the
 * episode activity as the context.
 */
package com.example.englishlisten;

import android.view.View;

import com.umeng.fb.FeedbackAgent;

class EpisodeFeedbackClickListener implements View.OnClickListener {
        final EpisodeActivity activity;

        EpisodeFeedbackClickListener(EpisodeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            FeedbackAgent agent = new FeedbackAgent(activity);
            agent.startFeedbackActivity();
        }
    }
