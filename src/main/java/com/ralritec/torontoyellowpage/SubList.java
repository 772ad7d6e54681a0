/*
 * Lists the sub-entries of one category whose id arrives as an Intent extra, fetching them from
 * the server only when the category is not stored locally. goShowContent reads the category's
 * HomeList row for the title and the SubList rows linked to it, and starts MyThread when that
 * HomeList row is absent. MyThread runs goLoadData and posts the count to handler, which redraws
 * on success. Each button opens ClassList with its data id.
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

public class SubList extends AppADSearchList {
    private static final String TAG = "ACTIVITY";
    private int id=0;
    private LinearLayout table;

 	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing "id" extra gives getInt's default of 0.
		id = getIntent().getExtras().getInt("id");
		// Unlike SearchList, no load is started here; goShowContent decides whether a fetch is
		// needed.
		goShowContent();
	}

 	public class MyThread implements Runnable {
    	public void run() {
    		int number_updated = goLoadData();
       		Message message = new Message();
       		message.what = 1;
       		message.arg1 = number_updated;
       		handler.sendMessage(message);
    	}
	}

    /**
     * Created on the main thread, so the redraw after loading runs on the UI thread. A failed load
     * (arg1 -1) neither reports success nor redraws, as the redraw would start the load again.
     */
    Handler handler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		if(msg.arg1 >= 0){
    			Toast.makeText(SubList.this, getString(R.string.prompt_load_finish), Toast.LENGTH_SHORT).show();
    			goShowContent();
    		}
    		super.handleMessage(msg);
    	}
    };

    private int goLoadData(){
 		DatabaseHandler db = new DatabaseHandler(this);
    	int number_updated = -1;
    	try {
    		// Asks the server for the SubList source of this category id; the count or -1 goes
    		// back through handler.
    		number_updated = db.doDataUpdate("SubList&id="+id); //更新数据
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i(TAG,""+number_updated);
		db.close();
		return number_updated;
    }

    private void goShowContent(){
		DatabaseHandler db = new DatabaseHandler(this);
		// The category's HomeList row serves as the marker that its data is stored; null triggers
		// a fetch below.
		DataJSON newData = db.getDataByDataID("HomeList", id);
		// Sub-entries are linked to their category through column order_2.
		List<DataJSON> data = db.getAllData("SubList","order_2="+id);
		db.close();

		if (newData == null){ //本地没有该分类的数据
			setTitle(getString(R.string.prompt_loading));//设置标题
			// After a successful load handler calls goShowContent again, so if the HomeList row is
			// still absent another load is started.
			new Thread(new MyThread()).start(); //连接服务器，在新的线程中更新数据
	    	Toast.makeText(SubList.this, getString(R.string.prompt_loading), Toast.LENGTH_SHORT).show();
		}else{
			setTitle(newData.getJsonString("ClassName"));//设置标题
		}

	    table =(LinearLayout) findViewById(R.id.HomeListTable); //初始化表格控件
        // Removes rows from an earlier draw so a redraw does not duplicate them.
        table.removeAllViewsInLayout();
	    //设置窗口内容边界距离
        int tablePaddingLeft = base.dip2px(this, 8);
        int tablePaddingTop = base.dip2px(this, 3);
        table.setPadding(tablePaddingLeft, tablePaddingTop, 0, 0);
        int itemPadding = base.dip2px(this, 1);
	    for (int i=0; i<data.size(); i++){
	    	LinearLayout row = new LinearLayout(this); //创建新的行
	    	row.setOrientation(LinearLayout.HORIZONTAL); //横向排列
	    	DataJSON item = data.get(i);
	    	SubListButton button = new SubListButton(this,item);
			// The click listener reads this id back from the view and passes it to goNext.
			button.setId(item._data_id);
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
    	Log.i(TAG,"goClass:"+id);
		Intent i = new Intent(SubList.this, ClassList.class);
		i.putExtra("id", id);
		SubList.this.startActivity(i);
    }
}
