/*
 * Holds the app's shared constants and typed helpers for stored settings. The constants are remote
 * and local table names, action codes for contact rows and cache ages. The helpers write and read
 * values in one private SharedPreferences file named by the app_name string resource. Each setter
 * commits at once on the calling thread. Each getter falls back to false, "", 0 or 0L when the key
 * is absent.
 */
package com.ralritec.torontoyellowpage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public final class AppConfig {

	public static final String R_ROOT = "http://p1.directory-host.example";
	public static final String API_ROOT = "http://p1.directory-host.example/apiTYP/api_2.asp?a=";
	
	//远程数据表名称
	public static final String API_HOME_LIST = "HomeList";
	/**
	 * ClassList appends "&id=" and an id to API_CLASS_LIST. It passes the result both to the data
	 * update and as the preference key for its last refresh time.
	 */
	public static final String API_CLASS_LIST = "ClassList";
	public static final String API_CLASS_LIST_ALL = "ClassListAll";
	public static final String API_SUB_LIST = "SubList";
	public static final String API_ITEM_LIST = "ItemList";
	public static final String API_ITEM_LIST_ALL = "ItemListAll";
	public static final String API_SEARCH_LIST = "SearchList";

	//本地数据表名称
	public static final String DATA_HOME_LIST = "HomeList";
	public static final String DATA_CLASS_LIST = "ClassList";
	public static final String DATA_SUB_LIST = "SubList";
	public static final String DATA_ITEM_LIST = "ItemList";
	
	//行为代码
	public static final int ACTION_TEL=101;
	/**
	 * The codes only need to be distinct, because ActionButton compares action with each one to
	 * pick an icon and a JSON field.
	 */
	public static final int ACTION_ADDRESS=100;
	public static final int ACTION_EMAIL=102;
	public static final int ACTION_WEBSITE=103;
	
	//底部APP广告条的广告代码
	public static final String AD_ADMOB_ID="YOUR_ADMOB_ID";


	//一系列的常量
	public static final int SYSTEM_CACHE_CONFIG_ITEM = 60*60*1000;
	/**
	 * Ages are in milliseconds: 60*60*1000 = 3,600,000 is one hour and 24*60*60*1000 = 86,400,000
	 * is one day, both within int range. ClassList compares elapsed time against the day value.
	 */
	public static final int SYSTEM_CACHE_CONFIG_HOME = 24*60*60*1000;
	
	//常用配置数据
	public static final String CONFIG_SEARCH_STRING = "CONFIG_SEARCH_STRING";
	
	//存入配置文件(boolean类型)
	public static void setConfig(Context context,String config_name,boolean config_value)
	{
		// Every helper opens the file named by app_name, so changing that string points them all
		// at a different file and stored values would seem to vanish.
		SharedPreferences settings = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		//添加新的值
		editor.putBoolean(config_name, config_value);
		//提交数据
		editor.commit();
	}
	//存入配置文件(String类型)
	public static void setConfig(Context context,String config_name,String config_value)
	{
		SharedPreferences settings = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		//添加新的值
		editor.putString(config_name, config_value);
		//提交数据
		editor.commit();
	}
	//存入配置文件(int类型)
	public static void setConfig(Context context,String config_name,int config_value)
	{
		SharedPreferences settings = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		//添加新的值
		editor.putInt(config_name, config_value);
		//提交数据
		editor.commit();
	}
	//存入配置文件(long类型)
	public static void setConfig(Context context,String config_name,long config_value)
	{
		SharedPreferences settings = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		//添加新的值
		editor.putLong(config_name, config_value);
		//提交数据
		editor.commit();
	}
	
	//从配置文件读取(boolean类型)
	public static boolean getConfigBoolean(Context context,String config_name)
	{
		// A key must be read with the getter for the type it was written with. SharedPreferences
		// throws ClassCastException on a mismatch, for example getConfigLong on a key set as a
		// String.
		SharedPreferences settings = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
	    return settings.getBoolean(config_name, false);
	}
	//从配置文件读取(String类型)
	public static String getConfigString(Context context,String config_name)
	{
		SharedPreferences settings = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
		return settings.getString(config_name, "");
	}
	//从配置文件读取(int类型)
	public static int getConfigInt(Context context,String config_name)
	{
		SharedPreferences settings = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
		return settings.getInt(config_name,0);
	}
	//从配置文件读取(long类型)
	public static long getConfigLong(Context context,String config_name)
	{
		// A key that was never set reads as 0, which callers that compare it with the current time
		// treat as long expired.
		SharedPreferences settings =  context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
		return settings.getLong(config_name, 0);
	}
}
