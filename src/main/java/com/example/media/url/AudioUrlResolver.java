package com.example.media.url;

import com.example.englishlisten.EnglishApplication;
import com.example.englishlisten.R;

/**
 * Gives the address of a lesson's audio file on the audio server.
 */
public class AudioUrlResolver {

	public static String resolveUrl(String fileName) {
		return EnglishApplication.getInstance().getString(R.string.audio_server) + fileName;
	}
}
