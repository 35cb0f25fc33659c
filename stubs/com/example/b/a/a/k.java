package com.example.b.a.a;

/**
 * Stand-in for the plist library's string.
 */
public class k {

	private final String value;

	k(String value) {
		this.value = value;
	}

	public String a() {
		return value;
	}
}
