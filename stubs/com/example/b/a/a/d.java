package com.example.b.a.a;

import com.dd.plist.NSDictionary;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the plist library's dict: its entries by key.
 */
public class d {

	private final NSDictionary dict;

	d(NSDictionary dict) {
		this.dict = dict;
	}

	public Map a() {
		Map map = new HashMap();
		for (String key : dict.allKeys())
			map.put(key, g.of(dict.objectForKey(key)));
		return map;
	}
}
