/*
 * Reopens the playback screen at the lesson the background audio service currently holds, so
 * playback can be continued from the episode list.
 */
package com.example.englishlisten;

import android.content.Intent;
import android.view.View;

import java.util.List;
import java.util.Map;

class EpisodeContinueClickListener implements View.OnClickListener {
        final EpisodeActivity activity;

        EpisodeContinueClickListener(EpisodeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            //生成播放页面播放
            Intent intent = new Intent(activity.getApplicationContext(), PlayVideoActivity.class);
            intent.putExtra("index", "" + activity.audioService.unitIndex);
            intent.putExtra("group", "" + activity.audioService.type);
            // The service's type and unitIndex are one-based, so 1 is subtracted before indexing
            // children. For example, type 2 and unitIndex 5 read children[1][4].
            intent.putExtra("title", (String) ((Map) ((List) activity.children.get(activity.audioService.type - 1)).get(activity.audioService.unitIndex - 1)).get("child"));
            intent.putExtra("prefix", activity.friendsPrefix);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }
