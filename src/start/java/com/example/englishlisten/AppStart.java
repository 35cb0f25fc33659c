package com.example.englishlisten;

import com.example.stub.PronounceServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android would, inside Robolectric, and prints what the screen shows once the
 * splash is done. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		AndroidHost.prepare();
		PronounceServer server = AndroidHost.startPronounceServer();
		try {
			System.out.println(AndroidHost.screen(AndroidHost.launch().get()));
		} finally {
			server.stop();
		}
	}
}
