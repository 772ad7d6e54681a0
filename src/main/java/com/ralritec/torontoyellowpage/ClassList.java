/*
 * Lists the class records under the sub-list whose id arrives in the intent extra "id". It draws
 * from the local table at once. If the last refresh for this id is more than a day old, a
 * background thread updates the data. The result comes back through handler on the UI thread,
 * which records the refresh time on success and redraws. Tapping a row opens ItemList with that
 * row's data id.
 */
package com.ralritec.torontoyellowpage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralritec.system.base;

import java.util.List;

import org.json.JSONException;

public class ClassList extends AppADSearchList{
	private static final String TAG = "ACTIVITY";
    private LinearLayout table;
    private int id=0; 
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Bundle extras = getIntent().getExtras();
        // The extras must carry an int "id", and getInt gives 0 when the key is missing.
        id=extras.getInt("id");

        goShowContent();
        //每隔1天的全部更新数据
        if(System.currentTimeMillis()-AppConfig.getConfigLong(ClassList.this,AppConfig.API_CLASS_LIST+"&id="+id) > AppConfig.SYSTEM_CACHE_CONFIG_HOME)
        {
        	// The stored time defaults to 0, so a sub-list that was never refreshed always passes
        	// the one-day check and loads on its first visit. The toast shows while the thread
        	// works.
        	new Thread(new MyThread()).start();
        	Toast.makeText(ClassList.this, getString(R.string.prompt_loading), Toast.LENGTH_SHORT).show();
        }
    }
    
	/**
	 * Runs on MyThread's thread with its own DatabaseHandler, which is closed before returning.
	 * The result reaches the handler as arg1.
	 */
	private int goLoadData(){
		DatabaseHandler db = new DatabaseHandler(this);
		int number_updated=-1;
		try {
			// number_updated stays -1 if the update throws, and a failed update gives -1 too.
			number_updated = db.doDataUpdate(AppConfig.API_CLASS_LIST+"&id="+id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i(TAG, ""+number_updated);
		db.close();
		return number_updated;
	}
    
    /**
     * Created on the UI thread, so handleMessage runs there and may touch views and record the
     * refresh time; only a load that worked (arg1 not -1) records it, so a failed one is retried.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	if(msg.arg1 >= 0){
        		AppConfig.setConfig(ClassList.this, AppConfig.API_CLASS_LIST+"&id="+id, System.currentTimeMillis());
        		Toast.makeText(ClassList.this, getString(R.string.prompt_load_finish), Toast.LENGTH_SHORT).show();
        	}
            // Redraws after both success and failure, so a failed load still shows whatever the
            // local table already held.
            goShowContent();
            super.handleMessage(msg);
        }
    };
    // 线程处理
    public class MyThread implements Runnable{
        public void run() {
        	Log.i(TAG,"goLoadData:"+id);
        	int number_updated = goLoadData();
            Message message = new Message();
            // what is set to 1, but handleMessage reads only arg1.
            message.what = 1;
            message.arg1 = number_updated;
            handler.sendMessage(message);
        }
    }

    
    
    private void goShowContent(){
		DatabaseHandler db = new DatabaseHandler(this);
		DataJSON sub = db.getDataByDataID(AppConfig.DATA_SUB_LIST,id);
		// The rows are the class records whose order_2 equals this screen's id. The sub-list
		// record supplies the title, and if that record is missing the loading prompt stays as the
		// title.
		List<DataJSON> data = db.getAllData(AppConfig.DATA_CLASS_LIST,"order_2="+id);
		db.close();
		
		if(sub==null){
			this.setTitle(getString(R.string.prompt_loading));
		}else{
			this.setTitle(sub.getJsonString("ClassName"));
		}
        table=(LinearLayout)this.findViewById(R.id.HomeListTable);
        // Clearing first stops a redraw after a refresh from appending a second copy of every row.
        table.removeAllViewsInLayout();
        int tablePaddingLeft=base.dip2px(this, 8);
        int tablePaddingTop=base.dip2px(this, 3);
        this.table.setPadding(tablePaddingLeft, tablePaddingTop, 0,0);
        int itemPadding=base.dip2px(this, 1);
        for(int i =0;i< data.size();i++){
        	LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(0, 0, 0, 0);
        	DataJSON item = data.get(i);
        	ClassListButton button=new ClassListButton(this,item);
            // The record's data id is stored as the view id, so the shared click listener can read
            // it back with getId.
            button.setId(item._data_id);
			// The cast holds because ClassListButton sets LinearLayout.LayoutParams in its
			// constructor. The 1 dp bottom margin spaces the rows apart.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
			layoutParams.setMargins(0, 0, 0,itemPadding);
            
    		row.addView(button,layoutParams);
    		button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	goNext(v.getId());
                }
            });
    		table.addView(row);
        }
    }
    
    /**
     * This id is the tapped class record's data id and shadows the screen's own id field. ItemList
     * receives it under "id".
     */
    private void goNext(final int id)
	{
		Log.i(TAG,"goItem:"+id);
		Intent intent = new Intent(this, ItemList.class);
		intent.putExtra("id", id);
		startActivity(intent);	//开启ItemList Activty
	}
}
