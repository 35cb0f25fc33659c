/*
 * Sits on a subtitle's English text and sets the adapter's shared spanTouched flag before normal
 * link handling runs, so EnglishClickListener can skip playing the line after a word tap.
 */
package com.example.englishlisten.adapter;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

// Records whether a touch ended on a word span, so the line's click listener can ignore it
class WordLinkMovementMethod extends LinkMovementMethod {

	final PlayVideoAdapter adapter;
	WordLinkMovementMethod(PlayVideoAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		// The flag is cleared on every event, so only an ACTION_UP over a span leaves it true.
		adapter.spanTouched = false;
		int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Moves the touch point from view coordinates to layout coordinates by removing
            // padding and adding scroll, e.g. a tap at x 50 with 10 padding and no scroll lands at
            // layout x 40.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int l = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(l, x);
            ClickableSpan[] touchedSpans = buffer.getSpans(off, off, ClickableSpan.class);
            
            if (touchedSpans.length != 0) { 
            	if (action == MotionEvent.ACTION_UP) {
            		adapter.spanTouched = true;	
            	}
            }
        }
        super.onTouchEvent(widget, buffer, event);
        // Always reports the event as consumed, whatever super returned.
        return true;
    }
}
