package com.example.englishlisten.service;

import android.os.Binder;

/**
 * <code><pre>
 * CLASS:
 *  This class exposes the BackgroundAudioService to a Binder object so
 *  that it can be returned from a service through the onBind() method
 *
 * RESPONSIBILITIES:
 * 	- Bind to the service
 * </pre></code>
 */
public class LocalBinder extends Binder {

	/**
	 * Same-process binder: clients cast the IBinder from onBind to LocalBinder and call getService
	 * directly.
	 */
	final BackgroundAudioService service;

	// Keeps the service to hand back to clients
	public LocalBinder(BackgroundAudioService service) {
		this.service = service;
	}

	// Returns the audio service
	public BackgroundAudioService getService() {
		return service;
	}
}
