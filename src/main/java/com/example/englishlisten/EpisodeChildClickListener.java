/*
 * Opens the playback screen for a tapped lesson in the episode list. It passes the group and
 * lesson position, the lesson title and the activity's prefix as string extras.
 */
package com.example.englishlisten;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;
import java.util.Map;

class EpisodeChildClickListener implements ExpandableListView.OnChildClickListener {
        final EpisodeActivity activity;

        EpisodeChildClickListener(EpisodeActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onChildClick(ExpandableListView expandableListView, View view, int group, int child, long rowid) {
            Intent intent = new Intent(activity.getApplicationContext(), PlayVideoActivity.class);
            // Extras are one-based strings. For example, group 0 and child 2 become group "1" and
            // index "3", which matches the form the continue button reads from the service.
            intent.putExtra("index", "" + (child + 1));
            intent.putExtra("group", "" + (group + 1));
            intent.putExtra("title", (String) ((Map) ((List) activity.children.get(group)).get(child)).get("child"));
            intent.putExtra("prefix", activity.friendsPrefix);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            // Returning false reports the click as not consumed to the list view.
            return false;
        }
    }
