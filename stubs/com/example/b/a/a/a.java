package com.example.b.a.a;

import com.dd.plist.NSArray;

/**
 * Stand-in for the plist library's array.
 */
public class a {

	private final NSArray array;

	a(NSArray array) {
		this.array = array;
	}

	public int size() {
		return array.count();
	}

	public Object b(int index) {
		return g.of(array.objectAtIndex(index));
	}
}
