package com.example.sqlite.adaptor;

import com.example.sqlite.model.Settings;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * Wraps the Settings DAO from DataHelper in methods that catch SQLException, print it and return a
 * neutral value instead of throwing.
 */
public class RepoSettings {

	Dao dao;
	
    public RepoSettings(DataHelper dataHelper){
        try {
            this.dao=dataHelper.getSettingsDataDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
	
    /**
     * Returns the row count that ORMLite reports, which is 1 for a stored row; 0 means the insert
     * failed or stored nothing.
     */
    public int create(Settings data){
        int count=0;
        try {
            count=dao.create(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }
    
    public int delete(Settings data){
        int count=0;
        try{
            count=dao.delete(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }
    
    @SuppressWarnings("rawtypes")
	public List getAll(){
        List lsData=null;
        
        try {
            lsData=this.dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return lsData;
    }
	
    /**
     * Matches the key column, not id, against the given string; queryForFirst gives the first
     * matching row, or null when none match or the query fails.
     */
    public Settings getById(String key){
    	Settings data=null;
        try {
            
            QueryBuilder qb=dao.queryBuilder();
            qb.where().eq("key", key);
            PreparedQuery pq=qb.prepare();
            data= (Settings) dao.queryForFirst(pq);
            
        } catch (SQLException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }
    
    /**
     * Writes the object's fields to the row with the same id and returns the number of rows
     * changed, which is 0 when none match or the update fails.
     */
    public int update(Settings data){
        int count=0;
        try {
            count=dao.update(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }       
        return count;
    }
    
	
}
