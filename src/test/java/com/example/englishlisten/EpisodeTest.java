/*
 * Checks the episode list: the extras of the intent a tapped episode starts, the option button
 * that appears only while the audio service plays and that reopens that lesson, the feedback
 * button and ad listener, and PlistReader. The controller is kept so a test can pause and resume
 * the screen.
 */
package com.example.englishlisten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.example.englishlisten.service.BackgroundAudioService;
import com.example.episode.PlistReader;

import cn.domob.android.ads.DomobAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EpisodeTest {

	BackgroundAudioService service;
	ActivityController<EpisodeActivity> controller;
	EpisodeActivity episodes;

	@Before
	@SuppressWarnings("unchecked")
	public void launch() throws Exception {
		service = AndroidHost.prepare();
		controller = (ActivityController<EpisodeActivity>) AndroidHost.launch();
		episodes = controller.get();
	}

	/**
	 * Season and episode are 1-based and are turned into group and child positions. The group is
	 * expanded first so the child has a flat list position to click. Returns the intent the tap
	 * started, or null if there was none.
	 */
	static Intent tapEpisode(EpisodeActivity episodes, int season, int episode) {
		ExpandableListView list = episodes.findViewById(R.id.episode_list);
		list.expandGroup(season - 1);
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(season - 1, episode - 1)), 0);
		return shadowOf(episodes).getNextStartedActivity();
	}

	@Test
	public void tappingAnEpisodeOpensItsLesson() {
		// Every extra is a string, and the prefix matches the activity's friendsPrefix.
		Intent lesson = tapEpisode(episodes, 2, 3);
		assertEquals(PlayVideoActivity.class.getName(), lesson.getComponent().getClassName());
		assertEquals("3", lesson.getStringExtra("index"));
		assertEquals("2", lesson.getStringExtra("group"));
		assertEquals("The One Where Heckles Dies", lesson.getStringExtra("title"));
		assertEquals("Friends_", lesson.getStringExtra("prefix"));
	}

	@Test
	public void optionButtonShowsOnlyWhilePlayingAndReopensThatLesson() {
		assertEquals(View.INVISIBLE, episodes.optionButton.getVisibility());
		// Playback starts while the screen is paused, so the option button is checked after resume
		// has bound the service again.
		controller.pause();
		service.play(2, 3, 0, "Friends_2003.m4a");
		controller.resume();
		AndroidHost.idle();
		assertEquals(View.VISIBLE, episodes.optionButton.getVisibility());
		episodes.optionButton.performClick();
		Intent lesson = shadowOf(episodes).getNextStartedActivity();
		assertEquals("3", lesson.getStringExtra("index"));
		assertEquals("2", lesson.getStringExtra("group"));
		assertEquals("The One Where Heckles Dies", lesson.getStringExtra("title"));
	}

	@Test
	public void feedbackAndAdGoThroughTheirStandIns() throws Exception {
		episodes.findViewById(R.id.feedback_button).performClick();
		assertEquals("Feedback service stand-in", ShadowToast.getTextOfLatestToast());
		// The banner is the ad layout's first child. Its listener is read from a private field by
		// reflection and must give back the episode screen as its context.
		DomobAdView banner = (DomobAdView) ((android.view.ViewGroup) episodes.findViewById(R.id.ad_layout)).getChildAt(0);
		Field listener = DomobAdView.class.getDeclaredField("listener");
		listener.setAccessible(true);
		assertSame(episodes, ((EpisodeDomobAdListener) listener.get(banner)).onDomobAdRequiresCurrentContext());
	}

	@Test
	public void plistReaderReadsEverySeasonName() {
		List seasons = PlistReader.loadPlist("seasons.plist", episodes);
		// There are ten season entries, and a missing file gives an empty list rather than an
		// error.
		assertEquals(10, seasons.size());
		assertEquals("第二季 Season 2", ((Map) seasons.get(1)).get("name"));
		assertEquals(0, PlistReader.loadPlist("missing.plist", episodes).size());
	}
}
