/*
 * Hands out the shared DataHelper through ORMLite's OpenHelperManager and caches it per instance.
 * Each getHelper on a new instance adds a use, and releaseHelper gives one back.
 */
package com.example.sqlite.adaptor;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

public class DatabaseManager {
    
    private OrmLiteSqliteOpenHelper helper;

	public OrmLiteSqliteOpenHelper getHelper(Context context) {
        
	    if (helper == null) {
            helper = OpenHelperManager.getHelper(context, DataHelper.class);
        }
		
        return helper;
    }
	
    public void releaseHelper(OrmLiteSqliteOpenHelper helper) {
    	if (helper != null) {
            OpenHelperManager.releaseHelper();
        }
    }
	    
}
