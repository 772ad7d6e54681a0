/*
 * Shows the home grid of categories from the local "HomeList" data and refreshes that data in the
 * background. onCreate draws whatever is cached first. If the stored "HomeList" time is older than
 * the home cache limit, it starts MyThread to update HomeList and SubList; the options menu can
 * instead fetch four lists for offline use. Both workers send their update count to the shared
 * handler, which runs on the UI thread, saves the refresh time on success and redraws the grid. A
 * tapped category opens SubList with its data id.
 */
package com.ralritec.torontoyellowpage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralritec.system.base;

import java.util.List;

import org.json.JSONException;

public class Home extends AppADSearchList {
	private static final String TAG = "ACTIVITY";
	
    @Override  
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached rows are drawn before any download so the screen fills at once; the handler draws
        // it again after an update.
        goShowContent();
        // refresh the home list at most once a day
        if( System.currentTimeMillis() - AppConfig.getConfigLong(this, "HomeList") > AppConfig.SYSTEM_CACHE_CONFIG_HOME){
        	Toast.makeText(Home.this, getString(R.string.prompt_loading),  Toast.LENGTH_SHORT).show();
            new Thread(new MyThread()).start();
        }
    }  
    
    @Override  
    public boolean onCreateOptionsMenu(Menu menu) {  
    	menu.add(0,1,1,getString(R.string.menu_about)).setIcon(android.R.drawable.ic_menu_help);
    	menu.add(0,2,2,getString(R.string.menu_offline)).setIcon(android.R.drawable.ic_menu_save);
    	menu.add(0,3,3,getString(R.string.menu_ad)).setIcon(android.R.drawable.ic_menu_call);
        return super.onCreateOptionsMenu(menu); 
    }  
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == 1){
        	Intent intent = new Intent(Home.this, ItemList.class);
			intent.putExtra("id", 367);
			startActivity(intent);
        }
        if(item.getItemId() == 2){
        	Toast.makeText(Home.this, getString(R.string.prompt_loading),  Toast.LENGTH_SHORT).show();
            // The download runs off the UI thread, takes HomeList and SubList too, and reports to
            // the handler when done.
            new Thread(new Runnable() {
            	public void run() {
            		goLoadDataOffline();
            	}
            }).start();
        }
        if(item.getItemId() == 3){
        	Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(getString(R.string.menu_ad_url)));
        	startActivity(intent);
        }
        return true;
	}
	
	private void goLoadDataOffline() {
		DatabaseHandler db = new DatabaseHandler(this);
		int number_updated  = -1;
		try {
			// A JSONException skips every later list; number_updated ends as the smallest count, or
			// -1 if any list failed.
			number_updated = db.doDataUpdate("HomeList");
			number_updated = Math.min(number_updated, db.doDataUpdate("SubList"));
			number_updated = Math.min(number_updated, db.doDataUpdate("ClassListAll"));
			number_updated = Math.min(number_updated, db.doDataUpdate("ItemListAll"));
		} catch (JSONException e) {
			e.printStackTrace();
			number_updated = -1;
		} 
		Log.i(TAG, "" + number_updated);
		db.close();
		// obtainMessage(1, number_updated, 0) sets what to 1 and arg1 to the count, the same
		// fields MyThread fills by hand, so one handler serves both paths.
		handler.sendMessage(handler.obtainMessage(1, number_updated, 0));
	}
	
	/**
	 * Updates only the two lists the home path needs and returns the smaller count, or -1 if
	 * either threw JSONException; it runs on MyThread, not the UI thread.
	 */
	private int goLoadData() {
		DatabaseHandler db = new DatabaseHandler(this);
		int number_updated  = -1;
		try {
			number_updated = db.doDataUpdate("HomeList");
			number_updated = Math.min(number_updated, db.doDataUpdate("SubList"));
		} catch (JSONException e) {
			e.printStackTrace();
			number_updated = -1;
		}
		Log.i(TAG, "" + number_updated);
		db.close();
		return number_updated;
	}

	/**
	 * It is created as a field while the activity is built on the main thread, so it is bound to
	 * the main looper and its handleMessage may touch views.
	 */
	Handler handler=new Handler(){ 
		@Override   
		public void handleMessage(Message msg){    
			// arg1 is -1 when a list failed: the timestamp then stays, so the next start retries.
			if(msg.arg1 >= 0){
				Toast.makeText(Home.this, getString(R.string.prompt_load_finish),  Toast.LENGTH_SHORT).show();
				AppConfig.setConfig(Home.this, "HomeList", System.currentTimeMillis());
			}
            goShowContent(); 
			super.handleMessage(msg);   
		} 
	};  
		
	/**
	 * Runs goLoadData off the UI thread and passes its count to handler as arg1, because the grid
	 * can only be rebuilt on the UI thread.
	 */
	public class MyThread implements Runnable {    
		@Override
		public void run() {         
			int number_updated = goLoadData();
			Message message = new Message();        
			message.what = 1;       
			message.arg1 = number_updated;
			handler.sendMessage(message);    
         }
     }

	private LinearLayout table;
	private void goShowContent(){
		DatabaseHandler db = new DatabaseHandler(this);
        List<DataJSON> data = db.getAllData("HomeList");
        db.close();
		
		table = (LinearLayout)findViewById(R.id.HomeListTable);
		// Clearing first keeps a redraw after an update from stacking a second grid below the
		// first.
		table.removeAllViewsInLayout();
		
		int tablePaddingLeft = base.dip2px(this, 9);
		int tablePaddingTop = base.dip2px(this, 5);
		table.setPadding(tablePaddingLeft,tablePaddingTop, 0, 0);
		
		int itemPadding = base.dip2px(this, 4);
		// Three buttons per row: with 7 items, i takes 0, 3 and 6, and the rows hold 3, 3 and 1
		// buttons, the inner check stopping at the end of the list.
		for(int i = 0 ; i < data.size() ; i += 3){
			LinearLayout row = new LinearLayout(this);
			row.setOrientation(LinearLayout.HORIZONTAL);
			for(int j = 0; j < 3; j++){
				if(i + j < data.size()){
					DataJSON item = data.get(i + j);
					HomeListButton button = new HomeListButton(this, item);
					// The data id doubles as the view id, so the click listener reads it back with
					// v.getId().
					button.setId(item._data_id);
					// The cast holds because HomeListButton sets LinearLayout.LayoutParams in its
					// constructor; the margins leave 4 dp to the right of and below each button.
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
					params.setMargins(0, 0, itemPadding, itemPadding);
					row.addView(button,params);
					
					button.setOnClickListener(new View.OnClickListener(){	
						@Override
						public void onClick(View v) {
							goNext(v.getId());
						}
					});
				}
			}
			table.addView(row);
		}	
	}
	
	private void goNext(int id) {
		Log.i(TAG, "goSub:" + id);
		Intent intent = new Intent(Home.this, SubList.class);
		intent.putExtra("id", id);
		startActivity(intent);
	}
}
