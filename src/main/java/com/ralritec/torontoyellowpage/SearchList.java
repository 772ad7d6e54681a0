/*
 * Shows the stored entries whose content contains a search key, then refreshes them from the
 * server and redraws. onCreate reads the key, draws local matches at once and starts MyThread,
 * which runs goLoadData off the UI thread and posts the result to handler. handler reports success
 * and calls goShowContent again to rebuild the list. Each button keeps its entry's data id and
 * opens ItemList with it.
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

public class SearchList extends AppADSearchList  {
    private static final String TAG = "ACTIVITY";
    private String key = "";
    private LinearLayout table;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The caller must supply the search term as extra "key"; both the database query and the
		// server request use it.
		key = getIntent().getExtras().getString("key");
		// Local matches are drawn before the network update starts, so the screen is filled while
		// the request runs.
		goShowContent();
		new Thread(new MyThread()).start(); //连接服务器，在新的线程中更新数据
    	Toast.makeText(SearchList.this, getString(R.string.prompt_loading), Toast.LENGTH_SHORT).show();
	}

 	public class MyThread implements Runnable {
    	public void run() {
    		Log.i(TAG,"goSearchData:"+key);
    		// Runs on the worker thread; views are only touched later from handler on the main
    		// thread.
    		int number_updated = goLoadData();
       		Message message = new Message();
       		message.what = 1;
       		message.arg1 = number_updated;
       		handler.sendMessage(message);
    	}
	}
 	
    /**
     * Created on the main thread, so handleMessage runs there and may touch views. message.what is
     * not checked; arg1 is -1 when the load failed, which is then not reported as finished.
     */
    Handler handler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		if(msg.arg1 >= 0){
    			Toast.makeText(SearchList.this, getString(R.string.prompt_load_finish), Toast.LENGTH_SHORT).show();
    		}
    		// Runs even after a failed load, so the list is rebuilt from whatever is stored
    		// locally.
    		goShowContent();
    		super.handleMessage(msg);
    	}
    };
    
    private int goLoadData(){
    	// Stays -1 when the update throws JSONException.
    	int number_updated = -1;
		DatabaseHandler db = new DatabaseHandler(this);
    	try {
    		// The request names the SearchList source with the key as parameter k; its return
    		// value is the count that handler tests against zero.
    		number_updated = db.doDataUpdate("SearchList&k="+key); //更新数据
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i(TAG,""+number_updated);
		db.close();
		return number_updated;
    }
    
    private void goShowContent(){
		DatabaseHandler db = new DatabaseHandler(this);
		//转义单引号，避免搜索词破坏查询条件
		String safeKey = key == null ? null : key.replace("'", "''");
		List<DataJSON> data = db.getAllData("ClassList","data_content LIKE '%"+safeKey+"%'");
		db.close();
		setTitle("搜索 "+key+" 的结果");
	    table =(LinearLayout) findViewById(R.id.HomeListTable); //初始化表格控件
        // Clearing first stops the redraw after loading from appending a second copy of every row.
        table.removeAllViewsInLayout();
	    //设置窗口内容边界距离
        int tablePaddingLeft = base.dip2px(this, 8);
        int tablePaddingTop = base.dip2px(this, 3);
        table.setPadding(tablePaddingLeft, tablePaddingTop, 0, 0);
        int itemPadding = base.dip2px(this, 1);
	    for (int i=0; i<data.size(); i++){
	    	LinearLayout row = new LinearLayout(this); //创建新的行
	    	row.setOrientation(LinearLayout.HORIZONTAL); //横向排列
	    	row.setPadding(0, 0, 0, 0); //设置行的内容边界
	    	DataJSON item = data.get(i);
	    	ClassListButton button = new ClassListButton(this,item);
			// The data id is stored as the view id so the shared click listener can read it back
			// through v.getId().
			button.setId(item._data_id);
			// The cast requires the button to carry LinearLayout.LayoutParams, as set in its own
			// constructor.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
			params.setMargins(0, 0, 0, itemPadding);//设置每个Button之间的外边界
			row.addView(button, params);
			button.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) { //每个按钮的点击动作
					goNext(v.getId());
				}
		    });
			table.addView(row); //添加到窗口
	    }
    }

    private void goNext(int id){
    	Log.i(TAG,"goItem:"+id);
		Intent i = new Intent(SearchList.this, ItemList.class);
		i.putExtra("id", id);
		SearchList.this.startActivity(i);
    }

}
