/*
 * Caches a word detail row's two TextViews so that a recycled row skips findViewById.
 */
package com.example.englishlisten.adapter;

import android.widget.TextView;

public final class WordDetailViewHolder {
	public TextView verbText;
	public TextView explainText;
	final WordDetailAdapter adapter;
	public WordDetailViewHolder(WordDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
