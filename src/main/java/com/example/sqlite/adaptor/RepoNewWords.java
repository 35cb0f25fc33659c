/*
 * Wraps the NewWord DAO from DataHelper in methods that catch SQLException, print it and return a
 * neutral value instead of throwing.
 */
package com.example.sqlite.adaptor;

import com.example.sqlite.model.NewWord;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class RepoNewWords {

	Dao dao;
	
    public RepoNewWords(DataHelper dataHelper){
        try {
            this.dao=dataHelper.getNewWordDataDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
	
    /**
     * Returns the row count that ORMLite reports, which is 1 for a stored row; 0 means the insert
     * failed or stored nothing.
     */
    public int create(NewWord data){
        int count=0;
        try {
            count=dao.create(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }
    
    public int delete(NewWord data){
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
     * Matches the id column against the given string; queryForFirst gives the first matching row,
     * or null when none match or the query fails.
     */
    public NewWord getById(String id){
        NewWord data=null;
        try {
            
            QueryBuilder qb=dao.queryBuilder();
            qb.where().eq("id", id);
            PreparedQuery pq=qb.prepare();
            data= (NewWord) dao.queryForFirst(pq);
            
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
    public int update(NewWord data){
        int count=0;
        try {
            count=dao.update(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }       
        return count;
    }
    
	
}
