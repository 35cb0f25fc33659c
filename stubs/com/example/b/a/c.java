package com.example.b.a;

import com.dd.plist.NSObject;
import com.example.b.a.a.g;

/**
 * Stand-in for the plist library's handler: holds the plist the parser read.
 */
public class c {

	private g plist;

	void a(NSObject root) {
		plist = new g(root);
	}

	public g a() {
		return plist;
	}
}
