/*
 * Builds a fixed-size row for one contact action of a listing. The row holds an icon and white,
 * shadowed text read from the listing's JSON, and the action code picks both.
 */
package com.ralritec.torontoyellowpage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralritec.system.base;

@SuppressLint("ViewConstructor")
public class ActionButton extends LinearLayout { 

	/**
	 * action is compared with the four AppConfig action codes. A code that matches none leaves the
	 * icon empty and the text blank, while the row keeps its size and background.
	 */
	public ActionButton(Context context,DataJSON item,int action) 
	{
		super(context);
		int ButtonWidth=base.dip2px(context, 304);
		int ButtonHeight=base.dip2px(context, 58);
		int IconSize=base.dip2px(context, 40);
		int FontSize=16;
		int FontSizePhone=24;
		LinearLayout.LayoutParams  layoutParams=new LinearLayout.LayoutParams (ButtonWidth,ButtonHeight);
		this.setLayoutParams(layoutParams);
		this.setClickable(true);
		this.setFocusable(true);
		this.setBackgroundResource(R.drawable.bg_sub_list_button_x);
		// The same inset on all sides centres the icon in the row's height: with the 58 and 40 dp
		// values, (58-40)/2 = 9, and 9+40+9 = 58.
		this.setPadding((ButtonHeight-IconSize)/2, (ButtonHeight-IconSize)/2, (ButtonHeight-IconSize)/2, (ButtonHeight-IconSize)/2);
		this.setOrientation(LinearLayout.HORIZONTAL);

		RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(IconSize,IconSize);
		final ImageView mButtonImage = new ImageView(context);
		mButtonImage.setLayoutParams(new LinearLayout.LayoutParams(IconSize,IconSize));
		if(action==AppConfig.ACTION_TEL){
			mButtonImage.setImageResource(R.drawable.ic_item_tel);
		}
		if(action==AppConfig.ACTION_ADDRESS){
			mButtonImage.setImageResource(R.drawable.ic_item_address);
		}
		if(action==AppConfig.ACTION_EMAIL){
			mButtonImage.setImageResource(R.drawable.ic_item_email);
		}
		if(action==AppConfig.ACTION_WEBSITE){
			mButtonImage.setImageResource(R.drawable.ic_item_website);
		}
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
		this.addView(mButtonImage, lp);
		
		final TextView mButtonText=new TextView(context);
		// The text takes the width left after one button height for the icon slot, 304-58 = 246
		// dp, and it may wrap because single-line is turned off below.
		mButtonText.setLayoutParams(new LinearLayout.LayoutParams(ButtonWidth-ButtonHeight,IconSize));
		mButtonText.setTextSize(FontSize);
		if(action==AppConfig.ACTION_TEL){
			mButtonText.setText(item.getJsonString("Tel"));
			// Phone numbers replace the default size of 16 with 24 so the number stands out.
			mButtonText.setTextSize(FontSizePhone);
		}
		if(action==AppConfig.ACTION_ADDRESS){
			mButtonText.setText(item.getJsonString("Address"));
		}
		if(action==AppConfig.ACTION_EMAIL){
			mButtonText.setText(item.getJsonString("Email"));
		}
		if(action==AppConfig.ACTION_WEBSITE){
			mButtonText.setText(item.getJsonString("Website"));
		}
		mButtonText.setSingleLine(false);
		mButtonText.setTextColor(Color.WHITE);
		mButtonText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		mButtonText.setShadowLayer(2, 1, 1,Color.BLACK);
        
		RelativeLayout.LayoutParams  lp2=new RelativeLayout.LayoutParams (ButtonWidth-ButtonHeight,IconSize);
		this.addView(mButtonText, lp2);
	} 
}
