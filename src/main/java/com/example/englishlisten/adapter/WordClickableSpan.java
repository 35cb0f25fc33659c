/*
 * A clickable span for one word. Tapping it looks the word up through LogicDict and shows the
 * result in the activity. The word is drawn in the word_span color without an underline.
 */
package com.example.englishlisten.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.example.englishlisten.R;
import com.example.sqlite.adaptor.LogicDict;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class WordClickableSpan extends ClickableSpan {

	final PlayVideoAdapter adapter;
	final String word;
	WordClickableSpan(PlayVideoAdapter adapter, String word) {
		this.adapter = adapter;
		this.word = word;
	}

	@Override
	public void onClick(View widget) {

        Map result = LogicDict.translate(word, adapter.activity);
        // If there is no result or no "briefexplains" entry, the activity is shown a three-item
        // list instead: the word, a blank, and a Chinese no-result message.
        if (result != null && result.get("briefexplains") != null) {
        	
        	List info_list = (List) result.get("briefexplains");
    		adapter.activity.showWordInfo(info_list);
        	
        } else {
        	List<String> info_list = new ArrayList<String>();
        	info_list.add(word);
        	info_list.add(" ");
        	info_list.add("未查询到结果");
    		adapter.activity.showWordInfo(info_list);
        }
	}    			
	@Override	
	public void updateDrawState(TextPaint drawState) {
		super.updateDrawState(drawState);
		drawState.setColor(adapter.activity.getResources().getColor(R.color.word_span));
		drawState.setUnderlineText(false);

	}
}
