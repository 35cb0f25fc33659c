/*
 * Caches a subtitle row's English and Chinese TextViews so that a recycled row skips findViewById.
 */
package com.example.englishlisten.adapter;

import android.widget.TextView;

public final class SubtitleViewHolder {
	public TextView englishText;
	public TextView chineseText;
	final PlayVideoAdapter adapter;
	public SubtitleViewHolder(PlayVideoAdapter adapter) {
		this.adapter = adapter;
	}
}
