package com.example.episode;

import android.app.Activity;

import com.example.b.a.a.a;
import com.example.b.a.a.d;
import com.example.b.a.a.k;
import com.example.b.a.c;
import com.example.b.a.f;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlistReader {
	@SuppressWarnings("unchecked")
	public static List loadPlist(String fal, Activity activity){
		List episodeRegions = new ArrayList(); 
		
		try {
			
			f loader = new f();
			loader.a(new c());

			InputStream istr;
			// A failed open is only printed, and execution continues to the read below.
			try {
				istr = activity.getAssets().open(fal);
				loader.a(istr);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			c plist = (c)loader.a();
			a objectGraph = (a) plist.a().a();
			for (int i = 0; i < objectGraph.size(); i++) {
				Object node = objectGraph.b(i);
				// A node of another type ends the loop through the outer catch.
				d episode = (d) node;
				Map hash = episode.a();
				   
				Map r = new HashMap();
				List keys = new ArrayList(hash.keySet());
				for (int keyIdx = 0; keyIdx < keys.size(); keyIdx++){
				String	key = (String) keys.get(keyIdx);
				k value = (k) hash.get(key);
				r.put(key, value.a());
					
				}	
				episodeRegions.add(r);
				}
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return episodeRegions;
	}
}
