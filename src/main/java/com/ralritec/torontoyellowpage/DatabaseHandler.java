/*
 * Keeps a local SQLite cache of server lists, one row per item, and refreshes it from a web API.
 * doDataUpdate fetches a reply through getJsonObject, reads its name and data, and hands them to
 * doDataUpdateContent, which upserts each array element keyed by data name plus data id. Screens
 * then read a list with getAllData, sorted by the order columns. Columns status_1 to status_4 and
 * order_1 to order_4 are rewritten by every refresh, while status_5 and order_5 are set only on
 * insert and by updateDataLocal, so local marks outlive a refresh.
 */
package com.ralritec.torontoyellowpage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseHandler extends SQLiteOpenHelper {

	private String TAG = "DB";
	
	/**
	 * Raising this makes onUpgrade drop and rebuild the table, which discards every cached row and
	 * local mark.
	 */
	private static final int DATABASE_VERSION = 1;
 
    // Database Name
    private static final String DATABASE_NAME = "dbJSON";
 
    // Table name
    private static final String TABLE_NAME = "tblDataJSON";
    
    /**
     * The projections below list these columns in this order, and every cursor reader depends on
     * positions 0 to 13 matching it.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_DATA_ID = "data_id";
    private static final String KEY_DATA_NAME = "data_name";
    public static final String KEY_DATA_CONTENT = "data_content";
    public static final String KEY_STATUS_1 = "status_1";
    public static final String KEY_STATUS_2 = "status_2";
    public static final String KEY_STATUS_3 = "status_3";
    public static final String KEY_STATUS_4 = "status_4";
    public static final String KEY_STATUS_5 = "status_5";
    public static final String KEY_ORDER_1 = "order_1";
    public static final String KEY_ORDER_2 = "order_2";
    public static final String KEY_ORDER_3 = "order_3";
    public static final String KEY_ORDER_4 = "order_4";
    public static final String KEY_ORDER_5 = "order_5";
    
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
	
	@Override
	public void onCreate(SQLiteDatabase db) {
        // With an AUTOINCREMENT key, inserted rows get a fresh id without the caller supplying
        // one.
        String CREATE_DATA_TABLE = "CREATE TABLE " 
        		+ TABLE_NAME + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," 
                + KEY_DATA_ID + " INT,"
                + KEY_DATA_NAME + " TEXT,"
                + KEY_DATA_CONTENT + " TEXT,"
                + KEY_STATUS_1 + " INT,"
                + KEY_STATUS_2 + " INT,"
                + KEY_STATUS_3 + " INT,"
                + KEY_STATUS_4 + " INT,"
                + KEY_STATUS_5 + " INT,"
                + KEY_ORDER_1 + " FLOAT,"
                + KEY_ORDER_2 + " FLOAT,"
                + KEY_ORDER_3 + " FLOAT,"
                + KEY_ORDER_4 + " FLOAT,"
                + KEY_ORDER_5 + " FLOAT)";
        db.execSQL(CREATE_DATA_TABLE);
        
        Log.i(TAG,"onCreate");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
 
        // Create tables again
        onCreate(db);
        Log.i(TAG,"onUpgrade");
	}

	/**
	*# all CRUD(Create, Read, Update, Delete) Operations
	*/
	public void addData(DataJSON item){
	    SQLiteDatabase db = this.getWritableDatabase();
	 
	    ContentValues values = new ContentValues();
	    // The record's own id is left out so SQLite picks the key; status_5 and order_5 get their
	    // starting values here, 0 for rows made by doDataUpdateContent.
	    values.put(KEY_DATA_ID, item.getDataID());
	    values.put(KEY_DATA_NAME, item.getDataName());
	    values.put(KEY_DATA_CONTENT, item.getDataContent());
	    values.put(KEY_STATUS_1, item.getStatus1()); 
	    values.put(KEY_STATUS_2, item.getStatus2()); 
	    values.put(KEY_STATUS_3, item.getStatus3()); 
	    values.put(KEY_STATUS_4, item.getStatus4()); 
	    values.put(KEY_STATUS_5, item.getStatus5());
	    values.put(KEY_ORDER_1, item.getOrder1()); 
	    values.put(KEY_ORDER_2, item.getOrder2()); 
	    values.put(KEY_ORDER_3, item.getOrder3()); 
	    values.put(KEY_ORDER_4, item.getOrder4()); 
	    values.put(KEY_ORDER_5, item.getOrder5());
	    
	    // Inserting Row
	    db.insert(TABLE_NAME, null, values);
	    Log.i(TAG, "addData id:" + item.getDataName() + "-" + item.getDataID());
	    
	    db.close(); // Closing database connection
	}
	
	/**
	 * Looks up by the SQLite row key, not by the server data id.
	 */
	public DataJSON getDataByID(int id){
	    SQLiteDatabase db = this.getReadableDatabase();
	 
	    Cursor cursor = db.query(TABLE_NAME, new String[] { KEY_ID, KEY_DATA_ID,
	            KEY_DATA_NAME, KEY_DATA_CONTENT, 
	    		KEY_STATUS_1,KEY_STATUS_2,KEY_STATUS_3,KEY_STATUS_4,KEY_STATUS_5,
	    		KEY_ORDER_1,KEY_ORDER_2,KEY_ORDER_3,KEY_ORDER_4,KEY_ORDER_5}, KEY_ID + "=?",
	            new String[] { String.valueOf(id) }, null, null, null, null);
	    // An id with no row gives null, as getDataByDataID does.
	    if (!cursor.moveToFirst()) {
	        cursor.close();
	        db.close();
	        return null;
	    }
	    // Each column is read as text and parsed, so the indexes must follow the projection order;
	    // for example, index 9 is order_1 and index 13 is order_5.
	    DataJSON item = new DataJSON(Integer.parseInt(cursor.getString(0)),Integer.parseInt(cursor.getString(1)), 
	    		cursor.getString(2),cursor.getString(3),
	    		Integer.parseInt(cursor.getString(4)),Integer.parseInt(cursor.getString(5)),Integer.parseInt(cursor.getString(6)),
	    		Integer.parseInt(cursor.getString(7)),Integer.parseInt(cursor.getString(8)),
	    		Float.parseFloat(cursor.getString(9)),Float.parseFloat(cursor.getString(10)),Float.parseFloat(cursor.getString(11)),
	    		Float.parseFloat(cursor.getString(12)),Float.parseFloat(cursor.getString(13))
	    		);
	    
	    cursor.close();
	    db.close();
	    
	    return item;
	}
	
	/**
	 * Finds the row for one server item, with data_id placed in the SQL text and data_name bound
	 * as a parameter; it returns the first match, or null when none exists.
	 */
	public DataJSON getDataByDataID(String data_name,int data_id){
		SQLiteDatabase db = this.getReadableDatabase();
		DataJSON return_item;
		
		Cursor cursor = db.query(TABLE_NAME, new String[] { KEY_ID, KEY_DATA_ID,
	            KEY_DATA_NAME, KEY_DATA_CONTENT, 
	    		KEY_STATUS_1,KEY_STATUS_2,KEY_STATUS_3,KEY_STATUS_4,KEY_STATUS_5,
	    		KEY_ORDER_1,KEY_ORDER_2,KEY_ORDER_3,KEY_ORDER_4,KEY_ORDER_5
	    		}, 
	    		KEY_DATA_ID + " = " + data_id + " AND " 
	    		+ KEY_DATA_NAME + " = ?",
	            new String[] { String.valueOf(data_name) }, null, null, null, null);
		
		if (cursor.moveToFirst()) {
			
			return_item = new DataJSON(Integer.parseInt(cursor.getString(0)),Integer.parseInt(cursor.getString(1)), 
		    		cursor.getString(2),cursor.getString(3),
		    		Integer.parseInt(cursor.getString(4)),Integer.parseInt(cursor.getString(5)),Integer.parseInt(cursor.getString(6)),
		    		Integer.parseInt(cursor.getString(7)),Integer.parseInt(cursor.getString(8)),
		    		Float.parseFloat(cursor.getString(9)),Float.parseFloat(cursor.getString(10)),Float.parseFloat(cursor.getString(11)),
		    		Float.parseFloat(cursor.getString(12)),Float.parseFloat(cursor.getString(13)));
		    	
			cursor.close();
		    db.close();
		}
		else{
			cursor.close();
			db.close();
			return_item = null;
		}
        
	    return return_item;
	}
	
	/**
	 * An empty predicate and an empty ordering mean no extra filter and the default order_1 sort.
	 */
	public List<DataJSON> getAllData(String data_name) {
		return this.getAllData(data_name, "", "");
	}
	
	public List<DataJSON> getAllData(String data_name,String data_predicate) {
		return this.getAllData(data_name, data_predicate, "");
	}
	
	/**
	 * Returns every row for one data name, optionally narrowed by a raw SQL predicate and sorted
	 * first by data_orderby; no match gives an empty list, never null. For example, FavList's call
	 * with "ClassList", "status_5=1", "order_5 DESC" builds "... WHERE data_name=? AND status_5=1
	 * ORDER BY order_5 DESC,order_1".
	 */
	public List<DataJSON> getAllData(String data_name,String data_predicate, String data_orderby) {
	    List<DataJSON> itemList = new ArrayList<DataJSON>();
	    String selectQuery = "SELECT "
	    		+ KEY_ID+"," + KEY_DATA_ID+"," 
	    		+ KEY_DATA_NAME+"," + KEY_DATA_CONTENT+","
	    		+ KEY_STATUS_1+"," + KEY_STATUS_2+"," + KEY_STATUS_3+"," 
	    		+ KEY_STATUS_4+"," + KEY_STATUS_5+","
	    		+ KEY_ORDER_1+"," +
	    		  KEY_ORDER_2+"," + KEY_ORDER_3+"," +
	    		  KEY_ORDER_4+"," + KEY_ORDER_5+" "
	    		+ "FROM " + TABLE_NAME + " WHERE "+ 
	    		KEY_DATA_NAME + "=?";
	    
	    // Neither the predicate nor the ordering may be null, because length() is called on both.
	    if(data_predicate.length()>0){
	    	selectQuery += " AND " + data_predicate;
	    }
	    
	    SQLiteDatabase db = this.getWritableDatabase();
	    if(data_orderby.length()<=0){
	    	selectQuery += " ORDER BY " + KEY_ORDER_1;
	    }
	    else{
	    	// order_1 is always the last sort key, so ties fall back to the server's array order.
	    	selectQuery += " ORDER BY " + data_orderby + "," + KEY_ORDER_1;  
	    }
	    Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(data_name) });
	 
	    // looping through all rows and adding to list
	    if (cursor.moveToFirst()) {
	        do {
	        	DataJSON item = new DataJSON(Integer.parseInt(cursor.getString(0)),Integer.parseInt(cursor.getString(1)), 
	    	    		cursor.getString(2),cursor.getString(3),
	    	    		Integer.parseInt(cursor.getString(4)),Integer.parseInt(cursor.getString(5)),Integer.parseInt(cursor.getString(6)),
	    	    		Integer.parseInt(cursor.getString(7)),Integer.parseInt(cursor.getString(8)),
	    	    		Float.parseFloat(cursor.getString(9)),Float.parseFloat(cursor.getString(10)),Float.parseFloat(cursor.getString(11)),
	    	    		Float.parseFloat(cursor.getString(12)),Float.parseFloat(cursor.getString(13))
	    	    		);
	        	
	            itemList.add(item);
	        } while (cursor.moveToNext());
	    }
	 
	    cursor.close();
	    db.close();
	    
	    return itemList;
	}
	
	/**
	 * Rewrites the refresh-owned columns of the row matching data name and data id, and returns
	 * the number of rows changed, 0 when none matched. data_name, data_id, status_5 and order_5
	 * are not in the values, so a refresh keeps local marks.
	 */
	public int updateData(DataJSON item){
	    SQLiteDatabase db = this.getWritableDatabase();
	 
	    ContentValues values = new ContentValues();
	    values.put(KEY_DATA_CONTENT, item.getDataContent()); 
	    
	    values.put(KEY_STATUS_1, item.getStatus1()); 
	    values.put(KEY_STATUS_2, item.getStatus2()); 
	    values.put(KEY_STATUS_3, item.getStatus3()); 
	    values.put(KEY_STATUS_4, item.getStatus4()); 
	    
	    values.put(KEY_ORDER_1, item.getOrder1()); 
	    values.put(KEY_ORDER_2, item.getOrder2()); 
	    values.put(KEY_ORDER_3, item.getOrder3()); 
	    values.put(KEY_ORDER_4, item.getOrder4()); 

	    Log.i(TAG, "updateData id:" + item.getDataName() + "-" + item.getDataID());
	    // updating row
	    return db.update(TABLE_NAME, values, 
	    		KEY_DATA_ID + " = " + item.getDataID() +" AND "+ 
	    		KEY_DATA_NAME + " = ?", new String[] { String.valueOf(item.getDataName()) });
	}
	
	/**
	 * Counterpart of updateData that writes only status_5 and order_5 for the matching row and
	 * returns the number of rows changed.
	 */
	public int updateDataLocal(DataJSON item){
	    SQLiteDatabase db = this.getWritableDatabase();
	 
	    ContentValues values = new ContentValues(); 
	    
	    values.put(KEY_STATUS_5, item.getStatus5());
	    values.put(KEY_ORDER_5, item.getOrder5()); 

	    Log.i(TAG, "updateData id:" + item.getDataName() + "-" + item.getDataID());
	    // updating row
	    return db.update(TABLE_NAME, values, 
	    		KEY_DATA_ID + " = " + item.getDataID() +" AND "+ 
	    		KEY_DATA_NAME + " = ?", new String[] { String.valueOf(item.getDataName()) });
	}
	
	// Deleting single record
	public void deleteData(DataJSON item) {
	    // Deletes by row key, so the item must have been read from the table; a record built with
	    // id 0 matches nothing, because AUTOINCREMENT keys start at 1.
	    SQLiteDatabase db = this.getWritableDatabase();
	    db.delete(TABLE_NAME, KEY_ID + " = ?",
	            new String[] { String.valueOf(item.getID()) });
	    db.close();
	}

	/**
	 * True when at least one row has this name and data id; doDataUpdateContent uses it to choose
	 * between updateData and addData.
	 */
	public Boolean isRecordExist(String data_name,int data_id){
		String countQuery = "SELECT  "+ KEY_ID 
				+ " FROM " + TABLE_NAME 
				+ " WHERE "+ KEY_DATA_NAME + "=?"
				+ " AND "+ KEY_DATA_ID + "="+ data_id;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, new String[] { String.valueOf(data_name) });
		int count = cursor.getCount();
		cursor.close(); 
		return count > 0;
	}
	
	public int getDataCount(String data_name) {
	    // Counts by selecting only the id column and taking the cursor's row count.
	    String countQuery = "SELECT  "+ KEY_ID + 
	    		" FROM " + TABLE_NAME + " WHERE "+ KEY_DATA_NAME + "=?";
	    SQLiteDatabase db = this.getReadableDatabase();
	    Cursor cursor = db.rawQuery(countQuery, new String[] { String.valueOf(data_name) });
	    int count = cursor.getCount();
	    cursor.close(); 
	    return count;
	}
	
	/**
	*# ==database API link=====
	*/
	private JSONObject getJsonObject(String api_name) throws JSONException{
        
        // Fetches API_ROOT plus api_name with a blocking GET and joins the body lines with no
        // separator before parsing. Any network, read or parse failure is printed and yields null,
        // which doDataUpdate turns into -1.
        String url_api = AppConfig.API_ROOT + api_name;
        Log.i(TAG,url_api);
        HttpClient client = new DefaultHttpClient();
        StringBuilder builder = new StringBuilder();
        
        JSONObject jsonData = null;
        HttpGet get = new HttpGet(url_api);
        try{
        	HttpResponse response = client.execute(get);
        	BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            
        	String line = reader.readLine();
            while (line != null) {
                builder.append(line);
                line = reader.readLine();
            }
            
            reader.close();
	        // The reply must be a single JSON object; a top-level array fails here and the method
	        // returns null.
	        jsonData = new JSONObject(builder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Releases the connection, also when the request or the read failed.
            client.getConnectionManager().shutdown();
        }
        
        return jsonData;
	}
	
	/**
	 * Refreshes one list from a reply carrying "name" and "data", where data is read as a string
	 * and parsed as an array. It returns the number of elements stored, 0 for a name no branch
	 * knows, or -1 for any fetch or JSON failure, including one thrown from doDataUpdateContent.
	 * Rows written before such a failure stay in the table.
	 */
	public int doDataUpdate(String api_name) throws JSONException{
		JSONObject json = this.getJsonObject(api_name);
		// -1 when the API can't be read or answers no JSON, as when its name or data is missing.
		int number_updated = -1;
		
		if(json != null){
			String data_name;
			String data_content;
			try {
				Log.i(TAG,"name:" + json.getString("name"));
				Log.i(TAG,"data:" + json.getString("data"));
				data_name = json.getString("name");
				data_content = json.getString("data");
				
				//###data update part
				number_updated = this.doDataUpdateContent(data_name, data_content);
				
			} catch (JSONException e) {
				e.printStackTrace();
				number_updated = -1;
			}
		}
		return number_updated;
	}
	
	public int doDataUpdateContent(String data_name, String data_content) throws JSONException{
		
		JSONArray jsonArray;
		int i;
		int number_updated = 0;
		// Each known name runs the same upsert, and element index i becomes order_1 so getAllData
		// returns items in array order; statuses start at 0. For example, a three-element array
		// gives order_1 values 0, 1 and 2 and a return of 3. Rows whose ID is missing from the new
		// array are kept.
		if(data_name.compareTo("HomeList")== 0){
			jsonArray = new JSONArray(data_content);
			number_updated = jsonArray.length();
			for (i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				
				DataJSON item = new DataJSON(0,jsonObject.getInt("ID"), 
						data_name, jsonObject.toString(),  
						0,0,0,0,0,
						i + 0.00f,0.00f,0.00f,0.00f,0.00f); 
				
				// An ID that appears twice in one array updates the same row, and the later
				// element wins.
				if(this.isRecordExist(data_name, jsonObject.getInt("ID"))){
					this.updateData(item);
				}
				else{
					this.addData(item);
				}
			}
			
		}
		
		// SubList and ClassList also copy each element's integer order_2 into order_2. A SubList
		// element must also have ClassName, which is read only for the log; a missing key throws
		// and stops the loop.
		if(data_name.compareTo("SubList")== 0){
			jsonArray = new JSONArray(data_content);
			number_updated = jsonArray.length();
			for (i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				Log.i(TAG, "id:" + jsonObject.getInt("ID"));
				Log.i(TAG, "ClassName:" + jsonObject.getString("ClassName"));
				Log.i(TAG, "order_2" + jsonObject.getInt("order_2"));
				
				DataJSON item = new DataJSON(0,jsonObject.getInt("ID"), 
						data_name, jsonObject.toString(),  
						0,0,0,0,0,
						i + 0.00f,jsonObject.getInt("order_2"),0.00f,0.00f,0.00f); 
				
				if(this.isRecordExist(data_name, jsonObject.getInt("ID"))){
					this.updateData(item);
				}
				else{
					this.addData(item);
				}
				
			}	
		}
		
		if(data_name.compareTo("ClassList")== 0){
			jsonArray = new JSONArray(data_content);
			number_updated = jsonArray.length();
			for (i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				
				DataJSON item = new DataJSON(0,jsonObject.getInt("ID"), 
						data_name, jsonObject.toString(),  
						0,0,0,0,0,
						i + 0.00f,jsonObject.getInt("order_2"),0.00f,0.00f,0.00f); 
				
				if(this.isRecordExist(data_name, jsonObject.getInt("ID"))){
					this.updateData(item);
				}
				else{
					this.addData(item);
				}
			}		
		}
		
		if(data_name.compareTo("ItemList")== 0 ){
			jsonArray = new JSONArray(data_content);
			number_updated = jsonArray.length();
			for (i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				
				DataJSON item = new DataJSON(0,jsonObject.getInt("ID"), 
						data_name, jsonObject.toString(),  
						0,0,0,0,0,
						i + 0.00f,0.00f,0.00f,0.00f,0.00f); 
				
				if(this.isRecordExist(data_name, jsonObject.getInt("ID"))){
					this.updateData(item);
				}
				else{
					this.addData(item);
				}
			}
		}
		// Holds the last matched array's length; a name that matches no branch returns 0 without
		// touching the table.
		return number_updated;
	}
	
	
}
