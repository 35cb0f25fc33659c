/*
 * Reads a property-list asset whose root is an array of dictionaries with string values, and turns
 * it into a List of String-to-String Maps, one per dictionary.
 */
package com.example.episode;

import android.app.Activity;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.dd.plist.NSString;
import com.dd.plist.PropertyListParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlistReader {
	@SuppressWarnings("unchecked")
	public static List loadPlist(String fileName, Activity activity){
		List episodeRegions = new ArrayList(); 
		
		try {
			
			NSObject plist = null;

			InputStream istr;
			try {
				istr = activity.getAssets().open(fileName);
				plist = PropertyListParser.parse(istr);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// If the inner catch swallowed an open or parse error, plist is still null and the
			// count call throws. The outer catch then returns an empty list.
			NSArray objectGraph = (NSArray) plist;
			for (int i = 0; i < objectGraph.count(); i++) {
				Object node = objectGraph.objectAtIndex(i);
				NSDictionary episode = (NSDictionary) node;
				Map hash = episode.getHashMap();
				   
				Map r = new HashMap();
				List keys = new ArrayList(hash.keySet());
				for (int keyIdx = 0; keyIdx < keys.size(); keyIdx++){
				String	key = (String) keys.get(keyIdx);
				// A non-string value throws ClassCastException, which ends the loop and returns
				// only the dictionaries already added.
				NSString value = (NSString) hash.get(key);
				r.put(key, value.getContent());
					
				}	
				episodeRegions.add(r);
				}
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return episodeRegions;
	}
}
