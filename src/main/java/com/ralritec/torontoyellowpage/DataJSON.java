/*
 * Holds one cached record as plain fields. The fields are a row key, a data id and a data name
 * that together identify a server item, the item's JSON text, five int status slots and five float
 * order slots. DatabaseHandler builds it either from a cursor row or from an element of a server
 * array, and writes its fields back as table columns. getJson and getJsonString parse the stored
 * text only when they are called.
 */
package com.ralritec.torontoyellowpage;

import org.json.JSONException;
import org.json.JSONObject;

public class DataJSON {

	/**
	 * Row key assigned by SQLite; records built from server data pass 0 and addData never writes
	 * it, so it only means something on objects read back from the table, as deleteData relies on.
	 */
	int _id;
	int _data_id;
	String _data_name;
	String _data_content;
	/**
	 * Slot 5 of status and order is the one DatabaseHandler changes only through updateDataLocal;
	 * slots 1 to 4 are rewritten on every server refresh.
	 */
	int _status_1;
	int _status_2;
	int _status_3;
	int _status_4;
	int _status_5;
	float _order_1;
	float _order_2;
	float _order_3;
	float _order_4;
	float _order_5;
	
	public DataJSON(int id,int data_id,String data_name,String data_content,
			int status_1,int status_2,int status_3,int status_4,int status_5,
			float order_1,float order_2,float order_3,float order_4,float order_5){
		
			this._id = id;
			this._data_id = data_id;
			this._data_name = data_name;
			this._data_content = data_content;
			this._status_1 = status_1;
			this._status_2 = status_2;
			this._status_3 = status_3;
			this._status_4 = status_4;
			this._status_5 = status_5;
			this._order_1 = order_1;
			this._order_2 = order_2;
			this._order_3 = order_3;
			this._order_4 = order_4;
			this._order_5 = order_5;
		
	}
	
	public JSONObject getJson() throws JSONException{
		
		// Parses the stored text anew on every call, so changes to the returned object are not
		// kept; content that is not a JSON object raises JSONException.
		return new JSONObject(this._data_content);
		
	}
	
	public int getID(){
	
		return this._id;
	
	}

	public void setID(int id){
	
		this._id = id;
	
	}
	
	public int getDataID(){
	
		return this._data_id;
	
	}

	public void setDataID(int data_id){
	
		this._data_id = data_id;
	
	}

	public String getDataName(){
	
		return this._data_name;
	
	}

	public void setDataName(String data_name){
	
		this._data_name = data_name;
	
	}

	public String getDataContent(){
	
		return this._data_content;
	
	}

	public void setDataContent(String data_content){
	
		this._data_content = data_content;
	
	}

	public int getStatus1(){
	
		return this._status_1;
	
	}
	
	public void setStatus1(int status_1){
	
		this._status_1 = status_1;
	
	}

	public int getStatus2(){
	
		return this._status_2;
	
	}
	
	public void setStatus2(int status_2){
	
		this._status_2 = status_2;
	
	}

	public int getStatus3(){
	
		return this._status_3;
	
	}
	
	public void setStatus3(int status_3){
	
		this._status_3 = status_3;
	
	}

	public int getStatus4(){
	
		return this._status_4;
	
	}
	
	public void setStatus4(int status_4){
	
		this._status_4 = status_4;
	
	}

	public int getStatus5(){
	
		return this._status_5;
	
	}
	
	public void setStatus5(int status_5){
	
		this._status_5 = status_5;
	
	}
	
	public float getOrder1(){
	
		return this._order_1;
	
	}
	
	public void setOrder1(float order_1){
	
		this._order_1 = order_1;
	
	}

	public float getOrder2(){
		
		return this._order_2;
	
	}
	
	public void setOrder2(float order_2){
		
		this._order_2 = order_2;
	
	}
	
	public float getOrder3(){
		
		return this._order_3;
	
	}
	
	public void setOrder3(float order_3){
		
		this._order_3 = order_3;
	
	}
	
	public float getOrder4(){
		
		return this._order_4;
	
	}
	
	public void setOrder4(float order_4){
		
		this._order_4 = order_4;
	
	}

	public float getOrder5(){
		
		return this._order_5;
	
	}
	
	public void setOrder5(float order_5){
		
		this._order_5 = order_5;
	
	}
	
	
	/**
	 * Reads one field from the stored JSON; a parse failure or a missing tag is printed and turned
	 * into an empty string, so callers cannot tell a missing field from an empty one.
	 */
	public String getJsonString(String tag){
		
		String return_string;
        
        try {
			return_string = this.getJson().getString(tag);
		} catch (JSONException e) {
			e.printStackTrace();
			return_string = "";
		}
        
        return return_string;
	}
}
