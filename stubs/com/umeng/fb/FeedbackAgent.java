package com.umeng.fb;

import android.content.Context;
import android.widget.Toast;

/**
 * Plain stand-in for the feedback service, which is not reachable here: it says so.
 */
public class FeedbackAgent {

	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void startFeedbackActivity() {
		Toast.makeText(context, "Feedback service stand-in", Toast.LENGTH_SHORT).show();
	}
}
