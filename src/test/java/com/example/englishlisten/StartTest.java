/*
 * Launches the app on a freshly prepared host and checks that the first activity shown is the
 * episode list. The list must have ten groups, and a known episode title must be on the screen.
 */
package com.example.englishlisten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsEpisodeListOnceSplashIsDone() throws Exception {
		AndroidHost.prepare();
		Activity shown = AndroidHost.launch().get();
		assertTrue(shown instanceof EpisodeActivity);
		ExpandableListView list = shown.findViewById(R.id.episode_list);
		assertEquals(10, list.getExpandableListAdapter().getGroupCount());
		assertTrue(AndroidHost.screen(shown).contains("The One Where Monica Gets a New Roommate"));
	}
}
