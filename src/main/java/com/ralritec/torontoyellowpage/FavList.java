/*
 * Lists the ClassList rows marked with status_5 equal to 1, highest order_5 first, as buttons
 * stacked in the HomeListTable layout. Tapping a button opens ItemList with that row's data id as
 * the "id" extra.
 */
package com.ralritec.torontoyellowpage;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralritec.system.base;

import java.util.List;

public class FavList extends AppADSearchList {

	private static final String TAG = "ACTIVITY";
	
	private int id = 0;
	
	private LinearLayout table;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.goShowContent();
	}

	private void goShowContent(){

    	DatabaseHandler db = new DatabaseHandler(this);
    	// The list is read once, when the activity is created.
    	List<DataJSON> data = db.getAllData("ClassList","status_5=1","order_5 DESC");
    	db.close();
    	

		this.setTitle("我的收藏");

		table = (LinearLayout)findViewById(R.id.HomeListTable);
		
		// Clears any earlier rows before the list is rebuilt.
		table.removeAllViewsInLayout();
		
		// 8dp of left padding and 3dp of top padding, converted to pixels for this screen.
		int tablePaddingLeft = base.dip2px(this, 8);
		int tablePaddingTop = base.dip2px(this, 3);
		table.setPadding(tablePaddingLeft, tablePaddingTop, 0, 0);
    	
    	int itemPadding = base.dip2px(this, 1);
    	 // An empty result only shows a toast, and the table stays empty.
    	 if (data.size() <= 0)
         {
              Toast.makeText(this, this.getString(R.string.prompt_null_error), Toast.LENGTH_SHORT).show();
         }
    	
		for(int i =0;i<data.size();i++){
			LinearLayout row = new LinearLayout(this);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setPadding(0, 0, 0, 0);
			
			final DataJSON item = data.get(i);
			ClassListButton button = new ClassListButton(this,item);
			// The view id carries the data id, so the shared click handler can learn which row was
			// tapped through v.getId().
			button.setId(item._data_id);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)button.getLayoutParams();
			// A 1dp bottom margin leaves a gap between stacked buttons.
			params.setMargins(0, 0, 0, itemPadding);
			row.addView(button,params);
			button.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v){
					FavList.this.goNext(v.getId());
				}
			}
			);
			
			table.addView(row);
			
		}
	}
	/**
	 * Passes the tapped row's data id under the "id" extra.
	 */
	private void goNext(int id){
		Log.i(TAG,"goItem:"+ id);
		
		Intent intent = new Intent(this, ItemList.class);
		intent.putExtra("id", id);
		startActivity(intent);
		
	}
}
