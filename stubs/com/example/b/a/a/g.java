package com.example.b.a.a;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;

/**
 * Stand-in for the plist library's document: its root, as arrays (a), dicts (d) and strings (k).
 */
public class g {

	private final Object root;

	public g(NSObject root) {
		this.root = of(root);
	}

	public Object a() {
		return root;
	}

	static Object of(NSObject node) {
		if (node instanceof NSArray)
			return new a((NSArray) node);
		if (node instanceof NSDictionary)
			return new d((NSDictionary) node);
		return new k(node.toJavaObject().toString());
	}
}
