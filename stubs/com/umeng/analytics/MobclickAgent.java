package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in for the analytics service: it only logs the screens it is told of.
 */
public class MobclickAgent {

	public static void onResume(Context context) {
		Log.d("MobclickAgent", "resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d("MobclickAgent", "pause " + context.getClass().getSimpleName());
	}
}
