/*
 * Checks the dictionary path from a lesson line. Tapping a word in a subtitle row fills the word
 * panel and opens the detail screen. LogicDict.translate reduces inflected words to a stem, and
 * LogicDict.parseExplan gives null for incomplete markup.
 */
package com.example.englishlisten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.sqlite.adaptor.LogicDict;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {

	/**
	 * Taps each clickable span in the English text of the given row whose covered text equals the
	 * word exactly; if no span matches, it taps nothing.
	 */
	static void tapWord(PlayVideoActivity play, int line, String word) {
		TextView english = (TextView) LessonTest.row(play, line, R.id.en_text);
		Spanned text = (Spanned) english.getText();
		for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class))
			if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(word))
				span.onClick(english);
	}

	@Test
	public void tappedWordShowsPanelAndDetailScreen() throws Exception {
		AndroidHost.prepare();
		EpisodeActivity episodes = (EpisodeActivity) AndroidHost.launch().get();
		PlayVideoActivity play = (PlayVideoActivity) AndroidHost.start(EpisodeTest.tapEpisode(episodes, 1, 1)).get();

		// An unknown name shows the no-result text and makes both panel buttons INVISIBLE, which
		// keeps their space in the layout.
		tapWord(play, 5, "Monica");
		assertEquals("未查询到结果", LessonTest.text(play, R.id.chinese_str));
		assertEquals(View.INVISIBLE, play.findViewById(R.id.next_sentence_button).getVisibility());
		assertEquals(View.INVISIBLE, play.findViewById(R.id.show_pronounce_detail_button).getVisibility());

		tapWord(play, 3, "spies");
		// The tapped inflection is looked up by its stem: "spies" shows "spy", then two spaces and
		// the phonetic, and the meaning.
		assertEquals("spy  [spaɪ]", LessonTest.text(play, R.id.phonetic_symbol));
		assertEquals("间谍", LessonTest.text(play, R.id.chinese_str));
		assertEquals(View.VISIBLE, play.findViewById(R.id.next_sentence_button).getVisibility());
		assertEquals(View.VISIBLE, play.findViewById(R.id.show_pronounce_detail_button).getVisibility());

		play.findViewById(R.id.next_sentence_button).performClick();
		WordDetailActivity detail = (WordDetailActivity) AndroidHost.next(play);
		assertEquals("spy", ((TextView) detail.findViewById(R.id.titleshow)).getText().toString());
		assertEquals("spy  [spaɪ]", ((TextView) detail.findViewById(R.id.wordtrans_resultshow)).getText().toString());
		ListView parts = detail.findViewById(R.id.resultList);
		// There are two entries for the word. The one at position 1 is the verb sense, whose text
		// is the meaning, an example and the example's translation, each ended by a newline.
		assertEquals(2, parts.getAdapter().getCount());
		View verb = parts.getAdapter().getView(1, null, parts);
		assertEquals("v.", ((TextView) verb.findViewById(R.id.verb_text)).getText().toString());
		assertEquals("暗中监视\nThey spy on us.\n他们暗中监视我们。\n", ((TextView) verb.findViewById(R.id.explain_text)).getText().toString());
	}

	@Test
	public void translateFindsTheStemOfEachInflection() throws Exception {
		AndroidHost.prepare();
		Application app = RuntimeEnvironment.getApplication();
		List<String> words = Arrays.asList("He's", "They're", "lives", "spies", "houses", "cups", "tried", "watched", "stopped", "running", "TV");
		List<String> stems = Arrays.asList("he", "they", "life", "spy", "house", "cup", "try", "watch", "stop", "run", "tv");
		// The input word is the assert message, so a failure names it. The cases run from
		// contractions through plural and past forms to doubled consonants and upper case.
		for (int i = 0; i < words.size(); i++)
			assertEquals(words.get(i), stems.get(i), LogicDict.translate(words.get(i), app).get("word"));
		assertNull(LogicDict.translate("Monica", app));
		assertNull(LogicDict.translate("", app));
	}

	@Test
	public void parseExplanNeedsEveryTagPair() {
		// A lone h2, an h3 with no ol after it, and an li with no closing tag each make the result
		// null.
		assertNull(LogicDict.parseExplan("<h2>word</h2>"));
		assertNull(LogicDict.parseExplan("<h2>word</h2><h5>w</h5><h3>n.</h3>"));
		assertNull(LogicDict.parseExplan("<h2>word</h2><h5>w</h5><h3>n.</h3><ol><li>字</ol>"));
		// With only h2 and h5, briefexplains holds the word, the h5 text with &amp; turned back
		// into &, and an empty third entry, while explains is an empty list, not null.
		Map bare = LogicDict.parseExplan("<h2>word</h2><h5>w&amp;d</h5>");
		assertEquals(Arrays.asList("word", "w&d", ""), bare.get("briefexplains"));
		assertTrue(((List) bare.get("explains")).isEmpty());
	}
}
