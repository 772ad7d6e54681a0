/*
 * Shows one listing, whose data id arrives in the "id" extra, from the local "ItemList" data, and
 * refreshes that single entry in the background. onCreate draws the cached entry, then starts
 * MyThread if the time stored under "ItemList&id=" plus the id is older than the item cache limit.
 * The handler saves that time on success and redraws. The drawing builds a top bar with the name
 * and a favourite toggle, then one action row per present contact field, an intro block and a
 * logo. Each action row starts a call, map, mail or browser intent.
 */
package com.ralritec.torontoyellowpage;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralritec.system.base;
import com.ralritec.system.httpimage;

import org.json.JSONException;

public class ItemList extends AppAD {
	private static final String TAG = "ACTIVITY";
	private int id = 0;
	
	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        Bundle extras = getIntent().getExtras();
        // id is kept in a field because the reload key, the database lookup and the favourite save
        // all read it later, including from MyThread.
        id = extras.getInt("id");

        goShowContent();
        // refresh the item at most once an hour
        if( System.currentTimeMillis() - AppConfig.getConfigLong(this, "ItemList&id=" + id) > AppConfig.SYSTEM_CACHE_CONFIG_ITEM){
            new Thread(new MyThread()).start();
            Toast.makeText(ItemList.this, getString(R.string.prompt_loading), Toast.LENGTH_SHORT).show();
        }
    }  
		
	/**
	 * Updates only this item's list key, e.g. "ItemList&id=42" for id 42, and returns the count,
	 * or -1 when doDataUpdate threw, since the assignment is then skipped.
	 */
	private int goLoadData() {
		DatabaseHandler db = new DatabaseHandler(this);
		int number_updated  = -1;
		try {
			number_updated = db.doDataUpdate("ItemList&id=" + id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i(TAG, "" + number_updated);
		db.close();
		return number_updated;
	}
	
	Handler handler=new Handler(){ 
		@Override   
		public void handleMessage(Message msg){    
			// arg1 is -1 when the load failed; the refresh time then stays, so the next visit retries.
			if(msg.arg1 >= 0){
				AppConfig.setConfig(ItemList.this, "ItemList&id=" + id, System.currentTimeMillis());
				Toast.makeText(ItemList.this, getString(R.string.prompt_load_finish),  Toast.LENGTH_SHORT).show();
			}
			goShowContent();
			super.handleMessage(msg);   
		}
	};  
	
	/**
	 * Runs on a worker thread and hands the count to handler, which redraws on the UI thread.
	 */
	public class MyThread implements Runnable { 
		@Override
		public void run() {         
			Log.i(TAG, "goLoadData:" + id);
			int number_updated = goLoadData();
			Message message = new Message();        
			message.what = 1;       
			message.arg1 = number_updated;
			handler.sendMessage(message);    
        }
    }

	private LinearLayout table;
	private RelativeLayout bar;
	
	/**
	 * Replaced on each goShowContent; the click listeners read this field when clicked, not when
	 * built, so they see the latest copy.
	 */
	DataJSON item;
	
	/**
	 * Rebuilt from item on each call: the bar is cleared first, and the favourite click calls this
	 * again so the button redraws in its new state. Nothing is drawn when "FullName" has one
	 * character or fewer.
	 */
	private void goShowBar(){
		int barWidth = base.dip2px(this, 320);
		int barHeight = base.dip2px(this, 50);
		int barButtonSize = base.dip2px(this, 40);
		int borderWidth = base.dip2px(this, 1);

		bar = (RelativeLayout)findViewById(R.id.TopMenuBar);
		bar.removeAllViewsInLayout();
			
		if(item.getJsonString("FullName").length() > 1){
			LinearLayout row = new LinearLayout(this);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setLayoutParams(new LinearLayout.LayoutParams(barWidth, barHeight));
			row.setPadding(borderWidth * 4, borderWidth * 2, borderWidth * 0, borderWidth * 2);
			
			TextView mButtonText = new TextView(this);
			// The text width leaves room for the 40 dp button and 8 dp of spacing, about 272 dp of
			// the 320 dp bar.
			mButtonText.setLayoutParams(new LinearLayout.LayoutParams(barWidth - barButtonSize - borderWidth * 8, barHeight));
	    	mButtonText.setTextSize(20); 
	    	mButtonText.setText(item.getJsonString("FullName"));
	    	mButtonText.setSingleLine(false);
	    	mButtonText.setTextColor(Color.WHITE);
	    	// A positive "Grade" turns the name yellow instead of white.
	    	if(Integer.parseInt(item.getJsonString("Grade")) > 0){
	    		mButtonText.setTextColor(Color.YELLOW);
	    	}
	    	mButtonText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL); 
	    	mButtonText.setShadowLayer(2, 1, 1, Color.BLACK); 
	    	row.addView(mButtonText);
	    	
	    	ImageButton btnFav = new ImageButton(this);
	    	// A status of 1 shows the button pressed, marking the item as a favourite.
	    	if(item._status_5 == 1){
		    	btnFav.setPressed(true);
	    	}
	    	btnFav.setBackgroundResource(R.drawable.ic_button_fav_x);
	    	btnFav.setLayoutParams(new LinearLayout.LayoutParams(barButtonSize, barButtonSize));
	    	btnFav.setOnClickListener(new View.OnClickListener(){	
				@Override
				public void onClick(View v) {
					// 1 - status flips 0 to 1 and 1 to 0; the new order time is the current time
					// in milliseconds.
					item.setStatus5(1 - item._status_5);
					item.setOrder5(System.currentTimeMillis());
					
					DatabaseHandler db = new DatabaseHandler(v.getContext());
					// Saved first under the item's own data name, then again under "ClassList"
					// for FavList; the name goes back so the next click saves both rows again.
					db.updateDataLocal(item);
					item.setDataName("ClassList");
					db.updateDataLocal(item);
					item.setDataName("ItemList");
					db.close();
					
					goShowBar();
				}
			});
	    	row.addView(btnFav);
	    	
	    	bar.addView(row);
		}
	}
	
	private void goShowContent(){
		int divWidth = base.dip2px(this, 304);
		int iconWidth = base.dip2px(this, 300);
		int borderWidth = base.dip2px(this, 1);
		
		DatabaseHandler db = new DatabaseHandler(this);
		// Looks up by the id from the intent; null means nothing is cached yet, so only the title
		// changes and the handler redraws after the download.
		item = db.getDataByDataID("ItemList",id);
		db.close();
		
		if(item == null){
			setTitle(getString(R.string.prompt_loading));
		}else{
			setTitle(item.getJsonString("ShortName"));
			goShowBar();
			table = (LinearLayout)findViewById(R.id.HomeListTable);
			table.removeAllViewsInLayout();
			
			int tablePaddingLeft = base.dip2px(this , 8);
			int tablePaddingTop = base.dip2px(this, 3);
			table.setPadding(tablePaddingLeft,tablePaddingTop, 0, 0);
			
			int itemPadding = base.dip2px(this, 1);
			
			// Each section appears only when its field is longer than one character, so empty or
			// one-character values leave no row.
			if(item.getJsonString("Tel").length() > 1){
				LinearLayout row = new LinearLayout(this);
				// Each view id is the action code passed as the ActionButton type. The order on
				// screen is Tel, Address, Email, Website.
				ActionButton button = new ActionButton(this, item, AppConfig.ACTION_TEL);
				button.setId(AppConfig.ACTION_TEL);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
				params.setMargins(0, 0, 0, itemPadding);
				row.addView(button,params);
				button.setOnClickListener(new View.OnClickListener(){	
					@Override
					public void onClick(View v) {
						goTel(item.getJsonString("Tel"));
					}
				});
				table.addView(row);
			}
			
			if(item.getJsonString("Address").length() > 1){
				LinearLayout row = new LinearLayout(this);
				ActionButton button = new ActionButton(this, item, AppConfig.ACTION_ADDRESS);
				button.setId(AppConfig.ACTION_ADDRESS);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
				params.setMargins(0, 0, 0, itemPadding);
				row.addView(button,params);
				button.setOnClickListener(new View.OnClickListener(){	
					@Override
					public void onClick(View v) {
						goAddress(item.getJsonString("Address"));
					}
				});
				table.addView(row);
			}
			
			if(item.getJsonString("Email").length() > 1){
				LinearLayout row = new LinearLayout(this);
				ActionButton button = new ActionButton(this, item, AppConfig.ACTION_EMAIL);
				button.setId(AppConfig.ACTION_EMAIL);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
				params.setMargins(0, 0, 0, itemPadding);
				row.addView(button,params);
				button.setOnClickListener(new View.OnClickListener(){	
					@Override
					public void onClick(View v) {
						goEmail(item.getJsonString("Email"));
					}
				});
				table.addView(row);
			}
			
			if(item.getJsonString("Website").length() > 1){
				LinearLayout row = new LinearLayout(this);
				ActionButton button = new ActionButton(this, item, AppConfig.ACTION_WEBSITE);
				button.setId(AppConfig.ACTION_WEBSITE);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
				params.setMargins(0, 0, 0, itemPadding);
				row.addView(button,params);
				button.setOnClickListener(new View.OnClickListener(){	
					@Override
					public void onClick(View v) {
						goWebsite(item.getJsonString("Website"));
					}
				});
				table.addView(row);
			}
			
			if(item.getJsonString("Intro").length() > 1){
				LinearLayout div = new LinearLayout(this);
		    	div.setLayoutParams(new LinearLayout.LayoutParams(divWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
		    	div.setPadding(0, borderWidth, 0, borderWidth);
				
		    	LinearLayout row = new LinearLayout(this);
		    	row.setLayoutParams(new LinearLayout.LayoutParams(divWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
		    	row.setBackgroundResource(R.drawable.bg_item_content);
		    	TextView mButtonText = new TextView(this);
		    	mButtonText.setTextSize(16); 
		    	mButtonText.setText(item.getJsonString("Intro"));
		    	mButtonText.setSingleLine(false);
		    	mButtonText.setTextColor(Color.WHITE);
		    	mButtonText.setGravity(Gravity.LEFT | Gravity.TOP); 
		    	mButtonText.setShadowLayer(2, 1, 1, Color.BLACK); 
		    	row.addView(mButtonText);
		    	div.addView(row);	    				    
				
		    	table.addView(div);
			}
			
			if(item.getJsonString("LogoURL").length() > 1){
				LinearLayout div = new LinearLayout(this);
		    	div.setLayoutParams(new LinearLayout.LayoutParams(divWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
		    	div.setPadding(borderWidth * 2, borderWidth, borderWidth * 2, borderWidth * 4);
				ImageView mButtonImage = new ImageView(this);
				httpimage.showBitmap(mButtonImage, AppConfig.R_ROOT + item.getJsonString("LogoURL"), base.dip2px(this, 8));
				// The image is 300 dp wide inside a 304 dp block, with 2 dp of padding on each
				// side.
				mButtonImage.setLayoutParams(new LinearLayout.LayoutParams(iconWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
				div.addView(mButtonImage);
				table.addView(div);
			}
			
		}		
	}
	
	private void goTel(String number) {
		// ACTION_CALL places the call at once instead of opening the dialer with the number.
		Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + number));
		startActivity(intent);
	}
	
	private void goAddress(String address) {
		// The address gets ", Toronto" and is URI-encoded into a geo query at 0,0, so "100 Queen
		// St" becomes "100%20Queen%20St%2C%20Toronto" for the map app to search.
		Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("geo:0,0?q=" + Uri.encode(address + ", Toronto")));
		startActivity(intent);
	}
	
	private void goEmail(String email) {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);			
		emailIntent.setType("text/plain");
		// EXTRA_EMAIL takes a String array, hence the one-element array; the subject and body are
		// fixed text, and the chooser lets the user pick the mail app.
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ email });
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "您好");
		emailIntent.putExtra(Intent.EXTRA_TEXT, "您好，在多伦多黄页上看到您的信息，\n\n\n\n发自多伦多中文手机黄页");
		
		startActivity(Intent.createChooser(emailIntent, "请选择邮件客户端"));	
	}
	
	private void goWebsite(String website) {
		if(website.startsWith("http")){
			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(website));
			startActivity(intent);
		}else{
			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://" + website));
			startActivity(intent);
		}
	}
	
}
