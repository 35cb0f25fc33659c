/*
 * Opens the app's ORMLite database file and hands out DAOs for the NewWord and Settings models.
 * DatabaseManager obtains it through OpenHelperManager, and Repo passes it to the two
 * repositories, which each fetch their DAO once when they are built.
 */
package com.example.sqlite.adaptor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.example.sqlite.model.NewWord;
import com.example.sqlite.model.Settings;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DataHelper extends OrmLiteSqliteOpenHelper{
	
    /**
     * This is the same file name that DatabaseInitializer uses, so these ORM tables sit inside the
     * database that class copies from the assets.
     */
    private static String dataBaseName="ecDict5.db";
    private Dao newWordDao=null;
    private Dao settingsDao=null;
    
    public DataHelper(Context context)
    {
        // Schema version 1; raising it makes the platform call onUpgrade when it opens an existing
        // file.
        super(context, dataBaseName, null, 1);       
    }
    
    @Override
    public void close() {
        super.close();
        newWordDao=null;
    }
    
    /**
     * Fetched from ORMLite on the first call and reused after that; close clears this field, so a
     * call after close fetches a new DAO.
     */
    public Dao getNewWordDataDao() throws SQLException
    {
        if(newWordDao==null)
        {
        	newWordDao=getDao(NewWord.class);
        }
        return newWordDao;
    }
    
    public Dao getSettingsDataDao() throws SQLException
    {
        if(settingsDao==null)
        {
        	settingsDao=getDao(Settings.class);
        }
        return settingsDao;
    }
 
    @Override
    public void onCreate(SQLiteDatabase database,ConnectionSource connectionSource)
    {
        try{
            TableUtils.createTable(connectionSource, NewWord.class);
        }catch (Exception e)
        {
            Log.e(DataHelper.class.getName(), "创建数据库失败", e);
            e.printStackTrace();
        }
        
    }
 
    @Override
    public void onUpgrade(SQLiteDatabase database,ConnectionSource connectionSource, int oldVersion, int newVersion){
        try{
            
        	// An upgrade drops the NewWord table, which discards every saved row, and rebuilds it
        	// through onCreate; the true argument makes ORMLite ignore errors from the drop.
        	TableUtils.dropTable(connectionSource, NewWord.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            Log.e(DataHelper.class.getName(), "更新数据库失败", e);
            e.printStackTrace();
        }      
        
    }
}
