/*
 * Checks the lesson screen against the audio service: tapping subtitle lines seeks playback, and
 * the play button, seek bar and progress task drive and show the time. A touch scroll holds the
 * time label until next is tapped, and the toggle hides Chinese. Private parsers and correctTime
 * are called through reflection.
 */
package com.example.englishlisten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.example.englishlisten.service.BackgroundAudioService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LessonTest {

	BackgroundAudioService service;
	EpisodeActivity episodes;

	@Before
	public void launch() throws Exception {
		service = AndroidHost.prepare();
		episodes = (EpisodeActivity) AndroidHost.launch().get();
	}

	PlayVideoActivity open(int season, int episode) throws Exception {
		Intent lesson = EpisodeTest.tapEpisode(episodes, season, episode);
		return (PlayVideoActivity) AndroidHost.start(lesson).get();
	}

	/**
	 * Builds a new row view from the adapter for the position instead of using the one on screen,
	 * so rows that are not laid out can be checked too.
	 */
	static View row(PlayVideoActivity play, int position, int id) {
		return play.lyricAdapter.getView(position, null, play.lyricList).findViewById(id);
	}

	static String text(PlayVideoActivity play, int id) {
		return ((TextView) play.findViewById(id)).getText().toString();
	}

	@Test
	public void tappingALinePlaysTheLessonFromThatLine() throws Exception {
		PlayVideoActivity play = open(1, 1);
		assertEquals("The One Where Monica Gets a New Roommate", text(play, R.id.book_name));
		assertEquals(7, play.lyricAdapter.getCount());
		play.lyricList.performItemClick(null, 2, 0);
		AndroidHost.idle();
		assertTrue(service.isPlaying());
		assertEquals(1, service.type);
		assertEquals(1, service.unitIndex);
		// Line 2 starts at 6.8 s; group 1 starts a second earlier.
		assertEquals(5800, service.getCurrentPosition());
		// Tapping either text view of a row seeks as well: the English text of row 4 goes to 13000
		// ms and the Chinese text of row 1 to 2200 ms.
		row(play, 4, R.id.en_text).performClick();
		AndroidHost.idle();
		assertEquals(13000, service.getCurrentPosition());
		row(play, 1, R.id.ch_text).performClick();
		AndroidHost.idle();
		assertEquals(2200, service.getCurrentPosition());
	}

	@Test
	public void controlsSeekAndProgressTick() throws Exception {
		PlayVideoActivity play = open(1, 1);
		play.playButton.performClick();
		assertTrue(service.isPlaying());
		play.playButton.performClick();
		assertFalse(service.isPlaying());
		play.playButton.performClick();
		assertTrue(service.isPlaying());

		// 25 on the bar moves playback to a quarter of the 25000 ms clip, 6250 ms, which the next
		// tick shows as 00:06 of 00:25.
		play.onProgressChanged(play.progressSeekBar, 25, true);
		AndroidHost.idle();
		assertEquals(AndroidHost.CLIP_MS / 4, service.getCurrentPosition());
		play.progressTask.run();
		AndroidHost.idle();
		assertEquals("00:06", text(play, R.id.time_current));
		assertEquals("00:25", text(play, R.id.time_total));
		assertEquals(24, play.progressSeekBar.getProgress());

		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(play.lyricList, "mOnScrollListener");
		// The scroll listener is read from ListView's private field. A touch scroll shows the next
		// button, and while it shows, a tick leaves the time label at 00:06 even though playback
		// was moved to 80 percent.
		scroll.onScrollStateChanged(play.lyricList, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		assertEquals(View.VISIBLE, play.nextButton.getVisibility());
		play.onProgressChanged(play.progressSeekBar, 80, true);
		AndroidHost.idle();
		play.progressTask.run();
		AndroidHost.idle();
		assertEquals("00:06", text(play, R.id.time_current));
		// Tapping next hides the button, and the next tick shows 00:20, which is 80 percent of 25
		// s.
		play.nextButton.performClick();
		assertEquals(View.INVISIBLE, play.nextButton.getVisibility());
		play.progressTask.run();
		AndroidHost.idle();
		assertEquals("00:20", text(play, R.id.time_current));

		// Played to its end, the lesson plays again from the start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AndroidHost.CLIP_MS));
		assertFalse(service.isPlaying());
		play.playButton.performClick();
		assertTrue(service.isPlaying());
	}

	@Test
	public void leavingTheLessonStopsItsProgressTimer() throws Exception {
		ActivityController<? extends Activity> lesson = AndroidHost.start(EpisodeTest.tapEpisode(episodes, 1, 1));
		PlayVideoActivity play = (PlayVideoActivity) lesson.get();
		// The screen goes through pause, stop and destroy, and the sleeps around the idle give its
		// timer time to fire. After that, no message with what 1 may be waiting on
		// progressHandler.
		lesson.pause().stop().destroy();
		Thread.sleep(400);
		AndroidHost.idle();
		Thread.sleep(1000);
		assertFalse(play.progressHandler.hasMessages(1));
	}

	@Test
	public void languageToggleHidesAndShowsChinese() throws Exception {
		PlayVideoActivity play = open(1, 1);
		assertEquals("中英", text(play, R.id.chinese_toggle_button));
		play.chineseToggleButton.performClick();
		assertEquals("英文", text(play, R.id.chinese_toggle_button));
		// Rows are built fresh, so each one shows the Chinese text's current state: GONE while
		// only English is on, and VISIBLE again after the second tap.
		assertEquals(View.GONE, row(play, 0, R.id.ch_text).getVisibility());
		play.chineseToggleButton.performClick();
		assertEquals("中英", text(play, R.id.chinese_toggle_button));
		assertEquals(View.VISIBLE, row(play, 0, R.id.ch_text).getVisibility());
	}

	static Map parse(PlayVideoActivity play, String parser, String line) {
		return ReflectionHelpers.callInstanceMethod(play, parser, ClassParameter.from(String.class, line));
	}

	@Test
	public void subtitleFormatsAndTheLinesTheyReject() throws Exception {
		PlayVideoActivity play = open(2, 1);
		assertEquals(4, play.lyricAdapter.getCount());
		assertEquals("He lives with two cats.", ((TextView) row(play, 2, R.id.en_text)).getText().toString());

		// A note line is split on '#'. Its third field holds English then Chinese, cut where the
		// Chinese starts, with the trailing space kept on the English, and the part after "**" is
		// the note. No '#', an empty time or blank text gives null.
		Map note = parse(play, "parseNoteLine", "a#12.5#Hello 你好**tip");
		assertEquals("12.5", note.get("time"));
		assertEquals("Hello ", note.get("en_str"));
		assertEquals("你好", note.get("ch_str"));
		assertEquals("tip", note.get("note"));
		assertNull(parse(play, "parseNoteLine", "no marks at all"));
		assertNull(parse(play, "parseNoteLine", "a##Hello"));
		assertNull(parse(play, "parseNoteLine", "a#1.0#  "));

		// Minutes and seconds become seconds kept to two decimals, so 62.345 gives "62.34"; a line
		// without Chinese has no ch_str.
		Map timed = parse(play, "parseTimedLine", "[01:02.345]Hi there");
		assertEquals("62.34", timed.get("time"));
		assertNull(timed.get("ch_str"));
		// An hour field counts too: 3600 + 0 + 2.50 gives "3602.5". A tag that is not a time, or
		// blank text, gives null.
		assertEquals("3602.5", parse(play, "parseTimedLine", "[01:00:02.50]Hi").get("time"));
		assertNull(parse(play, "parseTimedLine", "[ti:Lesson 201]"));
		assertNull(parse(play, "parseTimedLine", "[00:01.00]   "));
	}

	static double correct(PlayVideoActivity play, double t, int lesson, int group) {
		return ReflectionHelpers.callInstanceMethod(play, "correctTime", ClassParameter.from(double.class, t),
				ClassParameter.from(int.class, lesson), ClassParameter.from(int.class, group));
	}

	@Test
	public void correctTimeShiftsOnlyShiftedGroups() throws Exception {
		PlayVideoActivity play = open(1, 1);
		// Lesson 1, group 2 takes 2.4 s off and then scales by 1 - 1/1320, giving about 97.526.
		// Lesson 2, group 3 only takes 2.11 s off, and lesson 1, group 1 is left as it is.
		assertEquals(97.6 - 97.6 / 1320, correct(play, 100, 1, 2), 1e-9);
		assertEquals(100 - 2.11, correct(play, 100, 2, 3), 1e-9);
		assertEquals(100, correct(play, 100, 1, 1), 1e-9);
	}

	@Test
	public void findMatchedLineBounds() throws Exception {
		PlayVideoActivity play = open(1, 1);
		assertEquals(0, play.findMatchedLine(""));
		assertEquals(0, play.findMatchedLine("0.0"));
		assertEquals(2, play.findMatchedLine("6.0"));
		assertEquals(6, play.findMatchedLine("300.0"));
		// A lesson without a subtitle file shows an empty list.
		PlayVideoActivity empty = open(1, 2);
		assertEquals(0, empty.lyricAdapter.getCount());
		assertEquals(-1, empty.findMatchedLine("5.0"));
	}
}
