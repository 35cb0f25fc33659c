/*
 * A tap on a line's English text plays that line, unless the same touch ended on a word span.
 */
package com.example.englishlisten.adapter;

import android.view.View;

class EnglishClickListener implements View.OnClickListener {

	final PlayVideoAdapter adapter;
	EnglishClickListener(PlayVideoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (!adapter.spanTouched) {
			Integer id = (Integer) v.getTag();
			adapter.activity.playLine(id);
		}
	}
}
