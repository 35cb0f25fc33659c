package com.example.b.a;

import com.dd.plist.PropertyListParser;

import java.io.InputStream;

/**
 * Stand-in for the plist library's parser: reads a plist with dd-plist and hands the root to its
 * handler.
 */
public class f {

	private c handler;

	public void a(c handler) {
		this.handler = handler;
	}

	public void a(InputStream in) throws Exception {
		handler.a(PropertyListParser.parse(in));
	}

	public Object a() {
		return handler;
	}
}
