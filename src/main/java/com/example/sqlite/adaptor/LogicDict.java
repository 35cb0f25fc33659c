/*
 * Looks up English words in the copied dictionary database and turns each stored HTML description
 * into nested maps and lists. translate normalises the word and tries searchDB with the lowercase
 * form and with guesses at its base form. If those fail, it falls back to searchDBNoCase with the
 * word as given. parseExplan then parses the description of the row found, and the raw row is kept
 * under originResult. Each lookup builds its own DatabaseInitializer, which copies the database in
 * on first use, and opens and closes the database itself.
 */
package com.example.sqlite.adaptor;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Html;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogicDict {
	
/**
 * Html.fromHtml drops any remaining tags and turns entities such as &amp; into characters, so
 * toString gives plain text.
 */
public static String htmlEntityDecode(String htmlStr){  
        
        return Html.fromHtml(htmlStr).toString();
    }  
  
    //分析翻译结果html  
    public static Map parseExplan(String htmlStr){
    	
    	// Expects an h2 word, then an h5 pronunciation, then repeated h3 parts of speech, each
    	// followed by an ol of li entries with example p lines after each li. A missing closing
    	// tag, or an h3 without an ol, returns null; an exception, for example from null input,
    	// returns an empty map. Example: h2 cat, h5 kat, h3 n., then an ol with li a pet followed
    	// by p a bold cat gives word cat, prounce kat, explains [{verb n., explain [[a pet, a
    	// cat]]}] and briefexplains [cat, kat, a pet].
    	Map map=null;
    	
        try{
        	
        	map=new HashMap();
	    	//第一个单词为word，在这里当作标题  
	        List explans=new ArrayList();  
	        List briefExplans=new ArrayList();  
	        
	        String str;
	        int tagStart=htmlStr.indexOf("<h2>");
	        if(tagStart>=0){  //word
	            
	        	str=htmlStr.substring(tagStart+4);  
	            if((tagStart=str.indexOf("</h2>"))>=0){  
	                  
	                map.put("word", str.substring(0,tagStart));
	                
	                briefExplans.add(map.get("word"));
	                str=str.substring(tagStart+5);  
	                             
	            }  
	            else{ 
	            	briefExplans.add(" ");
	                return null;
	            }
	              
	        }
	        else{ 
	        	briefExplans.add(" ");
	            return null;
	        }
	        
	        tagStart=str.indexOf("<h5>");
	        if(tagStart>=0){  //prounce   
	              
	            str=str.substring(tagStart+4);  
	            if((tagStart=str.indexOf("</h5>"))>=0){  
	                  
	                map.put("prounce", str.substring(0,tagStart));  
	                // The raw pronunciation is stored under prounce, while the brief list gets its
	                // entity-decoded form.
	                briefExplans.add(htmlEntityDecode((String)map.get("prounce")));
	                str=str.substring(tagStart+5);  
	                             
	            }  
	            else{  
	            	briefExplans.add(" ");
	                return null;  
	            }  
	              
	        }
	        else{  
	        	briefExplans.add(" ");
	            return null;  
	        }
	        
	        // Holds the first li text of the whole description, with h4 tags removed but entities
	        // not decoded; later parts of speech do not change it.
	        String briefexplain="";
	        // Each pass consumes one h3 and its ol from str; the loop ends when no h3 is left, and
	        // if there is none at all, explains stays empty.
	        while(true){  //explain  
	              
	            Map explanMap=new HashMap();  
	            if((tagStart=str.indexOf("<h3>"))>=0){ //verb  
	                  
	                str=str.substring(tagStart+4);  
	                if((tagStart=str.indexOf("</h3>"))>=0){  
	                      
	                    explanMap.put("verb",str.substring(0,tagStart));  
	                      
	                    str=str.substring(tagStart+5);  
	                }  
	                else{  
	                    return null;  
	                }  
	                  
	            }  
	            else{  
	            	
	            	//终止
	                break;  
	            }  
	              
	            if((tagStart=str.indexOf("<ol>"))>=0){ //explain  
	                  
	                str=str.substring(tagStart+4);  
	                if((tagStart=str.indexOf("</ol>"))>=0){  
	                      
	                    //每个li标签作为一条解释项，其后的例句放在同一条解释项内  
	                    List everyExplainsList=new ArrayList();
	                    
	                    // str2 holds only this list's content, and str moves past the closing ol
	                    // once the list is done.
	                    String str2=str.substring(0,tagStart);
	                    do{
	                        
	                    	List explainitem=new ArrayList();  

	                		//检测li标签
	                		int tagStart2=str2.indexOf("<li>");
	                		if(tagStart2>=0){  //li label
	                            
	                			str2=str2.substring(tagStart2+4);  
	                            if((tagStart2=str2.indexOf("</li>"))>=0){ 
	                            	
	                            	//去掉h4格式
	                            	String explString=str2.substring(0,tagStart2);
	                            	explString=explString.replace("<h4>", "");
	                            	explString=explString.replace("</h4>", "");
	                            	
	                            	explainitem.add( htmlEntityDecode(explString) );
	                            	
	                        		if(briefexplain.length()==0){
	                        			briefexplain+=explString;
	                        		}
	                            	
	                            	str2=str2.substring(tagStart2+5);
	                            	
		                            //找到b、p标签
	                            	String indexstr="<li>";
	                            	String exampleStr=str2;

	                            	// Everything between this li's closing tag and the next li
	                            	// opening tag is taken as its example text.
	                            	if((tagStart2=str2.indexOf(indexstr))>=0){
	                            		exampleStr=str2.substring(0, tagStart2);
	                            	}

	                            	if(exampleStr!=null && !exampleStr.isEmpty()){
		                            	//处理掉高亮标签
		                            	exampleStr=exampleStr.replace("<b>", "");
		                            	exampleStr=exampleStr.replace("</b>", "");
		                            	exampleStr=exampleStr.replace("<p>", "");
		                            	
		                            	// Splitting on the closing p tag gives one example per
		                            	// paragraph, so a p holding the cat sat followed by a p
		                            	// holding it ran yields two items; String.split drops the
		                            	// empty piece at the end.
		                            	String[] exampleList2=exampleStr.split("</p>");
		                            	
		                            	for(String exle:Arrays.asList(exampleList2)){
		                            		explainitem.add( htmlEntityDecode(exle) );
		                            	}
	                            	}
	                            	
	                            	// If another li follows, str2 restarts at that tag for the
	                            	// next pass; otherwise it becomes null, which ends the
	                            	// do-while.
	                            	if(tagStart2>=0){
	                            		str2=str2.substring(tagStart2);
	                            	}
	                            	else{
	                            		str2=null;
	                            	}
	                            }
	                            else{
	                            	return null;
	                            }
	                		}
	                		else{
	                			return null;
	                		}
                			
                			// List.remove(Object) drops only the first empty string, so an li with
                			// no text and no examples is left out, while a later empty example
                			// would stay.
                			explainitem.remove("");
                			
                			if(explainitem.size()>0){
                				everyExplainsList.add(explainitem);
                			}
	                    	
	                    }while(str2!=null && !str2.equals(""));
	                    
	                    
                      
	                    explanMap.put("explain",everyExplainsList);  
	                    explans.add( explanMap );  
	                      
	                    str=str.substring(tagStart+5);  
	                }  
	                else{  
	                    return null;  
	                }  
	                  
	            }  
	            else{  
	                return null;  
	            }     
	              
	        }  
	          
	        // briefexplains ends with three items: the word, the decoded pronunciation and the
	        // first definition.
	        briefExplans.add(briefexplain);
	        
	        map.put("explains",explans); 
	        map.put("briefexplains",briefExplans); 
        
        }catch (Exception e) {
        	
            e.printStackTrace();
            
            map=new HashMap();
            
        }
          
        return map;  
      
    }
    
    
    
    /**
     * Case-insensitive lookup of one word; null if the word is absent or any error occurs. A failed
     * copy ends in the Error that createDatabase throws.
     */
    public static Map searchDBNoCase(String wordSearch,Context context){
    	
    	Map map=new HashMap();
    	
    	// A new initializer is built on every call; createDatabase copies the dictionary in only
    	// when the file is missing or 3,000,000 bytes or smaller.
    	DatabaseInitializer initializer = new DatabaseInitializer(context);

        try {
            initializer.createDatabase();
            initializer.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        try {
	
            SQLiteDatabase myDataBase=initializer.getReadableDatabase();
        	
        	if(myDataBase==null){
        		return null;
        	}
        	
        	// Words are split into tables by first character, so a query for Cat reads table
        	// dict_C_1; an empty word throws here, and the catch then returns null.
        	Cursor myCursor=myDataBase.query("dict_"+wordSearch.charAt(0)+"_1", null, "word = ? COLLATE NOCASE", new String[]{wordSearch}, null, null, null);
					
			int nameColumn = myCursor.getColumnIndex("word");
			int noteColumn = myCursor.getColumnIndex("description");
						
			// The loop body breaks after one pass, so only the first matching row is read; when no
			// row matches, the cursor already starts after the last row and map stays empty.
			myCursor.moveToFirst();
			while (!myCursor.isAfterLast()){
				map.put("word", myCursor.getString(nameColumn));
				map.put("description", myCursor.getString(noteColumn));
				break;
			}
			
			myCursor.close();
			myDataBase.close();
			
			// No matching row gives null rather than an empty map.
			if(!map.containsKey("word")){
				return null;
			}
			
		} catch (Exception e) {
			
			map=null;
			// The database the helper opened is closed on this path too.
			initializer.close();
			
		}
            
    	return map;
    	
    }
    
    /**
     * Exact-case lookup. A failed copy ends in the Error that createDatabase throws, and an
     * exception returns the map built so far, usually empty, instead of null.
     */
    public static Map searchDB(String wordSearch, Context context){

    	Map map=new HashMap();
    	
    	DatabaseInitializer initializer = new DatabaseInitializer(context);

        try {
            initializer.createDatabase();
            initializer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
	
            SQLiteDatabase myDataBase=initializer.getReadableDatabase();
        	
        	if(myDataBase==null){
        		return null;
        	}
        	
        	// This match is case-sensitive, which is why translate passes the lowercase form here;
        	// it follows the same table-per-first-character rule as searchDBNoCase.
        	Cursor myCursor=myDataBase.query("dict_"+wordSearch.charAt(0)+"_1", null, "word = ?", new String[]{wordSearch}, null, null, null);
					
			int nameColumn = myCursor.getColumnIndex("word");
			int noteColumn = myCursor.getColumnIndex("description");
			
			myCursor.moveToFirst();
			while (!myCursor.isAfterLast()){
				map.put("word", myCursor.getString(nameColumn));
				map.put("description", myCursor.getString(noteColumn));
				break;
			}
			
			myCursor.close();
			myDataBase.close();
			
			if(!map.containsKey("word")){
				return null;
			}
			
		} catch (Exception e) {
			
			// Unlike searchDBNoCase, this path leaves map as it was built, so translate treats an
			// empty map as found and stops trying other forms.
			e.printStackTrace();
			initializer.close();
			
		}
            
    	return map;
    	
    }
    
    /**
     * Returns null for null or empty input, for a word with no entry, or for a description that
     * parseExplan rejects; otherwise it returns the parsed map plus originResult, the row holding
     * word and description.
     */
    public static Map translate(String word,Context context){
    	
    	Map map=null;

        if(word==null || word.equals("")) return map;
        
    	String w=word.toLowerCase();
    	String stem=word;

        // Contractions are cut first: it's becomes it and can't becomes can, and the next check
        // turns they're into they; stem keeps the original case and gives the lengths that the
        // suffix rules trim by.
        if(w.endsWith("'s") || w.endsWith("'d") || w.endsWith("'t")){
            
            stem=word.substring(0,word.length()-2);
            w=stem.toLowerCase();
        }
        if(w.endsWith("'re")){
            stem=stem.substring(0,stem.length()-3);
            w=stem.toLowerCase();
        }

        map=searchDB(w,context);

        // Base-form guesses run only when the plain form is missing, and the first suffix that
        // matches in the order ves, ies, es, s, ied, ed, ing decides which guesses are made.
        if(map==null){
            if(w.endsWith("ves")){  //野蛮操作，呵呵   lives
                
                // lives becomes lif, then life if lif is absent.
                w=w.substring(0,stem.length()-3);
                
                w+="f";
                map=searchDB(w,context);
                if(map==null){
                    w=w+"e";
                    map=searchDB(w,context);
                }
            }
            else if(w.endsWith("ies")){  //野蛮操作，呵呵   spies
           
            	w=w.substring(0,stem.length()-3);
                w+="y";
                map=searchDB(w,context);
            
            }
            else if(w.endsWith("es") ){  //野蛮操作，呵呵   watches
                // watches tries watch, then watche.
                w=w.substring(0,stem.length()-2);
                map=searchDB(w,context);
                if(map==null){
                    w=w+"e";
                    map=searchDB(w,context);
                }
            }
            else if( w.endsWith("s") ){
                
            	w=w.substring(0,stem.length()-1);
                map=searchDB(w,context);
                
            }                
            else if( w.endsWith("ied") ){
                
                w=w.substring(0,stem.length()-3);

                w+="y";
                map=searchDB(w,context);
                
            }
            else if( w.endsWith("ed")){
                
                // stopped tries stopp, then stoppe, then drops the added e and one more letter to
                // try stop; that last step runs only when more than two letters remain.
                w=w.substring(0, stem.length()-2);
                
                map=searchDB(w,context);
                if(map==null){
                    
                    w+="e";
                    map=searchDB(w,context);
                    if(map==null){
                        
                        w=w.substring(0,w.length()-1);
                        if(w.length()>2){
                            
                            w=w.substring(0,w.length()-1);
                            map=searchDB(w,context);
                            
                        }
                    }
                }
            }
            else if( w.endsWith("ing") ){
                
                // running tries runn, then runne, then run.
                w=w.substring(0,stem.length()-3);
                
                map=searchDB(w,context);
                
                if(map==null){
                    
                    w+="e";
                    map=searchDB(w,context);
                    if(map==null){
                        
                        w=w.substring(0,w.length()-1);
                        if(w.length()>2){
                            
                            w=w.substring(0, w.length()-1);
                            map=searchDB(w,context);
                            
                        }
                    }
                }
            }
        }
            
        // When no guess applied, w is still the plain lowercase form and is looked up again; after
        // guesses, w is looked up as the guesses left it.
        if(map==null){
            map=searchDB(w,context);
        }
        if(map==null){
            // The last try uses the word exactly as given, contraction included, without regard to
            // case.
            map=searchDBNoCase(word,context);
        }
            
            
        String description = "";
            
        if(map!=null){
          
            description=(String)map.get("description");
            
        }
          
        // A row with a null or empty description counts as not found.
        if(description!=null && !description.isEmpty()){
                
            Map originResult=map;
            // parseExplan returns an empty map on an exception, and that map still gets
            // originResult, so callers can receive a map without explains.
            map=parseExplan(description);  
            
            //记录原始翻译
            if(map!=null){
                map.put("originResult", originResult);
            }
            
        }
        else{
        	
            map=null;
            
        }
        
        return map;
        
    }
	
}
