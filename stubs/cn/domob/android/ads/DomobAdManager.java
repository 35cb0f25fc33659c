package cn.domob.android.ads;

/**
 * Stand-in for the ad service's error codes.
 */
public class DomobAdManager {

	public enum ErrorCode {
		NO_FILL
	}
}
