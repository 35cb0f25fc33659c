/*
 * Puts the prebuilt dictionary database in place by copying an asset into the app's databases
 * directory whenever no file larger than 3,000,000 bytes is there, then opens it through the
 * platform SQLite helper. A static copyState flag, set under a class-wide lock, marks a copy in
 * progress so that getReadableDatabaseLocal can refuse to open the file meanwhile. Callers run
 * createDatabase first and open the database after it. onCreate and onUpgrade are empty because
 * the schema comes with the copied file.
 */
package com.example.sqlite.adaptor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseInitializer extends SQLiteOpenHelper {
	 
    private final Context context;
    private SQLiteDatabase database;
 
    private static String dataBasePath = "";
    private static String dataBaseName = "ecDict5.db";
    /**
     * Set to 1 while copyDatabaseFromAssets is writing the file and 0 otherwise; it is static and
     * volatile so every instance and thread sees the same value.
     */
    private static volatile int copyState=0;
 
    public DatabaseInitializer(Context context) {
        super(context, dataBaseName, null, 1);
        this.context = context;
         if(Build.VERSION.SDK_INT >= 4.2){    
            this.dataBasePath = context.getApplicationInfo().dataDir+"/databases/";    
        }
        else {    
            this.dataBasePath = context.getString(2131165193) + context.getPackageName() + "/databases/";    
        }
        
    }
 
    public void createDatabase() throws IOException {
 
        boolean exist = isDatabaseCopied();
 
        if (!exist) {
            // Opening and closing the helper first makes the platform create the databases
            // directory and an empty file, so the FileOutputStream below has a place to write; the
            // copy then overwrites that file.
            this.getReadableDatabase();
            this.close();
            try {
                copyDatabaseFromAssets();
            } catch (IOException e) {
                e.printStackTrace();
                throw new Error("Error copying database");
            }
        }
    }
 
    private boolean isDatabaseCopied() {
        
    	File f=new File(dataBasePath + dataBaseName);
    	// A file of 3,000,000 bytes or less counts as not copied, so the empty file left by
    	// getReadableDatabase, or a copy cut short below that size, leads to a new copy.
    	if(f.exists() && f.length()>3000000){
    	    return true;
    	}
    	else{
    	    return false;
    	}
    	
    }
    
    private void copyDatabaseFromAssets() throws IOException
    {
    	InputStream databaseInput = null;
    	OutputStream databaseOutput = null;
    	try {
        	
    		//（异步问题） copy期间不允许读取数据库
	        synchronized (DatabaseInitializer.class) {
	        	copyState=1;
	        }

	        String databaseFilename = dataBasePath + dataBaseName;
	        databaseInput = context.getAssets().open("ecDict5.mp3");
        	databaseOutput = new FileOutputStream(databaseFilename);
        	
        	byte[] buffer = new byte[1024];
        	int length;
        	// Copies in 1024-byte chunks until read returns -1 at the end of the stream; the
        	// greater-than-zero test also stops on a zero-length read.
        	while ((length = databaseInput.read(buffer)) > 0) {
        		databaseOutput.write(buffer, 0, length);
        	}
        	
        	databaseOutput.flush();
        	databaseOutput.close();
        	databaseInput.close();
        	
        	copyState=0;
        	
        } catch (Exception e) {
        	// The flag is cleared, the streams closed and the partial file removed, and the
        	// failure reaches the caller.
        	copyState=0;
        	if (databaseOutput != null) databaseOutput.close();
        	if (databaseInput != null) databaseInput.close();
        	new File(dataBasePath + dataBaseName).delete();
        	throw e;
        } catch (Error e) {
        	copyState=0;
        	throw e;
        }
    }
    
    @Override
    public synchronized void close() {
        if (database != null) {
            database.close();
        }
        super.close();
    }
 
    
    public SQLiteDatabase getReadableDatabaseLocal(){
    	
    	
		//如果当前不在拷贝数据库期间，才允许读数据库。以应付异步所带来的问题
    	SQLiteDatabase db=null;
    	// Returns null while a copy is in progress; callers must handle that. The lock keeps a
    	// copy from starting between the check and the open.
    	synchronized (DatabaseInitializer.class) {
    		if(copyState==0){
    			db=this.getReadableDatabase();
    		}
    	}
    	return db;
    	
    }
    
    
    
	@Override
	public void onCreate(SQLiteDatabase db) {
	}
	
	
 
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
    
    
    
}
