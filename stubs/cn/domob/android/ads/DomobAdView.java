package cn.domob.android.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Plain stand-in for the ad banner: the ad network is not reachable here, so when the banner shows
 * it asks its listener for the screen and reports that no ad came.
 */
public class DomobAdView extends FrameLayout {

	private DomobAdEventListener listener;

	public DomobAdView(Context context) {
		super(context);
	}

	public void setAdEventListener(DomobAdEventListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (listener != null && listener.onDomobAdRequiresCurrentContext() != null)
			listener.onDomobAdFailed(this, DomobAdManager.ErrorCode.NO_FILL);
	}
}
