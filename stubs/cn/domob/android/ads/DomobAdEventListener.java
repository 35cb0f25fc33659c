package cn.domob.android.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's listener, with the events the app handles.
 */
public interface DomobAdEventListener {

	Context onDomobAdRequiresCurrentContext();

	void onDomobAdReturned(DomobAdView adView);

	void onDomobAdOverlayPresented(DomobAdView adView);

	void onDomobAdOverlayDismissed(DomobAdView adView);

	void onDomobAdClicked(DomobAdView adView);

	void onDomobAdFailed(DomobAdView adView, DomobAdManager.ErrorCode errorCode);

	void onDomobLeaveApplication(DomobAdView adView);
}
