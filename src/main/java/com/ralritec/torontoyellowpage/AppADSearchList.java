/*
 * Replaces the top bar of the AppAD screen with a search row for the list screens that extend this
 * class. The row holds a favourites button that opens FavList, a search field and a cancel button.
 * The field is filled from the last search saved in AppConfig. Pressing Enter with text saves the
 * text and opens SearchList with it under the extra "key". Cancel clears both the field and the
 * stored text.
 */
package com.ralritec.torontoyellowpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralritec.system.base;

public class AppADSearchList extends AppAD {
    private RelativeLayout bar;
    private EditText searchText;
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // goShowBar needs the TopMenuBar view to exist once super.onCreate returns. If
        // findViewById finds none, bar is null and the call that follows throws.
        super.onCreate(savedInstanceState);
        goShowBar();
	}
    
    private void goShowBar(){
		int barHeight = base.dip2px(this, 50);
		int barButtonSize = base.dip2px(this, 42);
		int divWidth = base.dip2px(this, 312);
		int borderWidth = base.dip2px(this, 1);
		
		bar = (RelativeLayout) this.findViewById(R.id.TopMenuBar);
		// Empties the bar of whatever the layout put there, so only this search row shows.
		bar.removeAllViewsInLayout();
		
		LinearLayout row = new LinearLayout(this);
		row.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams rowLayout = new LinearLayout.LayoutParams(divWidth, barHeight);
		row.setLayoutParams(rowLayout);
		row.setPadding(borderWidth*4, borderWidth*4, borderWidth*0, borderWidth*0);

		ImageButton btnFav = new ImageButton(this);
		btnFav.setBackgroundResource(R.drawable.ic_button_fav_x);
		btnFav.setLayoutParams(new LinearLayout.LayoutParams(barButtonSize,barButtonSize));
		btnFav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
	    		Intent intent = new Intent(AppADSearchList.this, FavList.class);
	    		startActivity(intent);
			}
		});
		row.addView(btnFav);
		
    	LinearLayout divSearch = new LinearLayout(this);
    	// The field box gets what is left of the row after two buttons and two borders:
    	// 312-2*42-2*1 = 226 dp.
    	divSearch.setLayoutParams(new LinearLayout.LayoutParams(divWidth-barButtonSize*2-borderWidth*2,barHeight-borderWidth*2));
    	divSearch.setPadding(borderWidth*2, borderWidth*2, borderWidth*2, 0);

		searchText = new EditText(this);
		searchText.setSingleLine(true);
		// Prefills the field with the last saved search. getConfigString gives an empty string
		// when none is stored.
		String last_search_string = AppConfig.getConfigString(this,AppConfig.CONFIG_SEARCH_STRING);
		searchText.setText(last_search_string);
		searchText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		searchText.setOnKeyListener(new View.OnKeyListener() {
		    @Override
		    public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
		    	boolean ishandled=false;
		        Log.i("APPADSEARCH", "onKey:" + keyCode);
		        Log.i("APPADSEARCH", "KeyEvent:" + event);
		        // Only the key-up of Enter acts, so one press starts one search. Other keys return
		        // false and reach the EditText as usual.
		        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
		    		String search_string = searchText.getText().toString();
	    			// An empty field shows an error toast and opens nothing, but the key is still
	    			// reported as handled.
	    			if(search_string.length()>0){
	    	    		AppConfig.setConfig(AppADSearchList.this, AppConfig.CONFIG_SEARCH_STRING, search_string);
	    	    		Intent intent = new Intent(AppADSearchList.this, SearchList.class);
	    	    		intent.putExtra("key", search_string);
	    	    		startActivity(intent);
	    			}
	    			else{
	    				Toast.makeText(AppADSearchList.this, getString(R.string.prompt_input_error), Toast.LENGTH_SHORT).show();
	    			}
		    		ishandled=true;
		        }
		        return ishandled;
		    }
		});
		divSearch.addView(searchText);
		row.addView(divSearch);

		ImageButton btnCancel = new ImageButton(this);
		btnCancel.setBackgroundResource(R.drawable.ic_button_cancel_x);
		btnCancel.setLayoutParams(new LinearLayout.LayoutParams(barButtonSize,barButtonSize));
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchText.setText("");
				// Clearing the stored text as well keeps the next screen that builds this bar from
				// refilling the field.
				AppConfig.setConfig(AppADSearchList.this, AppConfig.CONFIG_SEARCH_STRING, "");
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);      
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0); 
			}
		});
		row.addView(btnCancel);
		
        // 将按钮添加到布局中	
		bar.addView(row);
	    // Keeps the soft keyboard hidden when the screen opens, even though the field may already
	    // hold text.
	    this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
}
