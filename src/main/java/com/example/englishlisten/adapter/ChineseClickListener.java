/*
 * A tap on a line's Chinese text plays that line, using the list position stored in the view's
 * tag.
 */
package com.example.englishlisten.adapter;

import android.view.View;

class ChineseClickListener implements View.OnClickListener {

	final PlayVideoAdapter adapter;
	ChineseClickListener(PlayVideoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Integer id = (Integer) v.getTag();
		adapter.activity.playLine(id);
	}
}
