/*
 * Binds subtitle lines to list rows, where each item is a Map whose "en_str" value holds the
 * English line and whose "ch_str" value holds the Chinese one. getView reuses row views through
 * SubtitleViewHolder and turns every word of the English text into a span that looks the word up
 * when tapped. A tap elsewhere on either text goes to the activity, which plays that line. The
 * shared spanTouched flag lets the English click listener tell a word tap from a line tap. The
 * Chinese text is hidden while the activity's play mode is 0.
 */
package com.example.englishlisten.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.englishlisten.PlayVideoActivity;
import com.example.englishlisten.R;

import java.text.BreakIterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PlayVideoAdapter extends BaseAdapter {
	PlayVideoActivity activity;
	private LayoutInflater inflater;
	private ListView listView;
	/**
	 * getCount and getView read this list without a null check, so it has to be assigned before
	 * the adapter is attached.
	 */
	public List items;
	/**
	 * Set by WordLinkMovementMethod when a touch ends on a word span, and read by
	 * EnglishClickListener.
	 */
	boolean spanTouched = false;
	
	public PlayVideoAdapter(Context c, ListView listView) {
		// The context has to be a PlayVideoActivity, or this cast throws ClassCastException.
		this.activity = (PlayVideoActivity) c;
		this.inflater = LayoutInflater.from(c);
		this.listView = listView;
		
	}
	
    private ClickableSpan createWordSpan(final String word) {
        return new WordClickableSpan(this, word);
    	
    }

	// Makes every word of the line a clickable span
	private void highlightWords(String text, TextView view) {
		text = text.trim();
		
		view.setMovementMethod(LinkMovementMethod.getInstance());
		// SPANNABLE makes getText return a Spannable, which the cast below relies on.
		view.setText(text, TextView.BufferType.SPANNABLE);

	    Spannable spans = (Spannable) view.getText();
	    BreakIterator iterator = BreakIterator.getWordInstance(Locale.US);
	    iterator.setText(text);
	    int start = iterator.first();
	    for (int end = iterator.next();
	         end != BreakIterator.DONE;
	         start = end, end = iterator.next()) {
	        String word = text.substring(start,end);
	        // Skips the pieces BreakIterator returns for spaces and punctuation, so in "Hi, you"
	        // only "Hi" and "you" get spans.
	        if (Character.isLetterOrDigit(word.charAt(0))) {
	            spans.setSpan(createWordSpan(word), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	        }
	    }
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
        SubtitleViewHolder holder;
        if (convertView == null) {
            	holder = new SubtitleViewHolder(this);
                convertView = inflater.inflate(R.layout.list_item_subtitle, null);
                holder.chineseText = (TextView) convertView.findViewById(R.id.ch_text);
                holder.englishText = (TextView) convertView.findViewById(R.id.en_text);
                convertView.setTag(holder);
        } else {
            holder = (SubtitleViewHolder) convertView.getTag();
        }
		// Rows are recycled, so the position tags are reset on every bind to keep the click
		// listeners pointing at the right line.
		holder.englishText.setTag(position);
		holder.chineseText.setTag(position);
		highlightWords((String) ((Map) items.get(position)).get("en_str"), holder.englishText);
		holder.chineseText.setText((String) ((Map) items.get(position)).get("ch_str"));
		
        // This replaces the plain LinkMovementMethod set in highlightWords, so that touches also
        // update spanTouched.
        holder.englishText.setMovementMethod(new WordLinkMovementMethod(this));
		holder.englishText.setOnClickListener(new EnglishClickListener(this));
		holder.chineseText.setOnClickListener(new ChineseClickListener(this));
		if (activity.getPlayMode() == 0)
			holder.chineseText.setVisibility(View.GONE);
		else
			holder.chineseText.setVisibility(View.VISIBLE);
	
		return convertView;
	}
}
