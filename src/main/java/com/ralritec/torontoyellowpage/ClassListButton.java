/*
 * Builds one class-list row: a padded icon box on the left whose logo loads in the background, and
 * a column with the short name above the address. The record's Grade sets the look. Grade 2 gets
 * the top background, and any grade above 0 turns the name yellow.
 */
package com.ralritec.torontoyellowpage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralritec.system.base;
import com.ralritec.system.httpimage;

@SuppressLint("ViewConstructor")
public class ClassListButton extends LinearLayout { 

	/**
	 * item must hold Grade as an integer string. Otherwise Integer.parseInt throws
	 * NumberFormatException and the row is not built.
	 */
	public ClassListButton(Context context,DataJSON item) 
	{
		super(context);
		int ButtonWidth=base.dip2px(context, 304);
		int ButtonHeight=base.dip2px(context, 58);
		int ButtonPadding=base.dip2px(context, 3);
		int IconSize=base.dip2px(context, 40);
		int FontHeight=base.dip2px(context, 22);
		int FontSize=18;
		int FontHeight2=base.dip2px(context, 32);
		int FontSize2=12;
		LinearLayout.LayoutParams  layoutParams=new LinearLayout.LayoutParams (ButtonWidth,ButtonHeight);
		this.setLayoutParams(layoutParams);
		this.setClickable(true);
		this.setFocusable(true);
		// For example, Grade 1 keeps the normal background but shows a yellow name, while Grade 0
		// gives the normal background and a white name.
		if(Integer.parseInt(item.getJsonString("Grade"))==2){
			this.setBackgroundResource(R.drawable.bg_sub_list_button_top_x);
		}else{
			this.setBackgroundResource(R.drawable.bg_sub_list_button_x);
		}
		this.setPadding(ButtonPadding, ButtonPadding, ButtonPadding, ButtonPadding);
		
		LinearLayout div1 = new LinearLayout(context);
		// The icon box is the row height less the row padding on both sides, so it is square. With
		// the given dp values it is 58-2*3 = 52.
		LinearLayout.LayoutParams  LP1=new LinearLayout.LayoutParams (ButtonHeight-ButtonPadding*2,ButtonHeight-ButtonPadding*2);
		div1.setLayoutParams(LP1);
		// Padding of (58-40)/2-3 = 6 on each side leaves 52-12 = 40, exactly the icon size.
		div1.setPadding((ButtonHeight-IconSize)/2-ButtonPadding, (ButtonHeight-IconSize)/2-ButtonPadding, (ButtonHeight-IconSize)/2-ButtonPadding, (ButtonHeight-IconSize)/2-ButtonPadding);
		div1.setOrientation(LinearLayout.HORIZONTAL);
		
		final ImageView mButtonImage = new ImageView(context);
		mButtonImage.setLayoutParams(new LinearLayout.LayoutParams(IconSize,IconSize));
		mButtonImage.setScaleType(ScaleType.FIT_XY);
		// A LogoURL of two characters or fewer counts as absent, and the class logo is used
		// instead. Either path is appended to R_ROOT.
		if(item.getJsonString("LogoURL").length()<=2){
			// showBitmap fetches off the UI thread through the loadBitmap cache, so rows that share a
			// logo download it once. A null result leaves the image empty.
			httpimage.showBitmap(mButtonImage, AppConfig.R_ROOT+item.getJsonString("ClassLogoUrl"), 0);
		}else{
			httpimage.showBitmap(mButtonImage, AppConfig.R_ROOT+item.getJsonString("LogoURL"), 0);
		}
		div1.addView(mButtonImage);
		this.addView(div1);

		LinearLayout div2 = new LinearLayout(context);
		div2.setOrientation(LinearLayout.VERTICAL);
		// The text column takes the width left after the icon box and padding, 304-58-6 = 240 dp,
		// and the full row height.
		LinearLayout.LayoutParams  LP2=new LinearLayout.LayoutParams (ButtonWidth-ButtonHeight-ButtonPadding*2,ButtonHeight);
		div2.setLayoutParams(LP2);

		final TextView mButtonText=new TextView(context);
		mButtonText.setText(item.getJsonString("ShortName"));
		mButtonText.setLayoutParams(new LinearLayout.LayoutParams(ButtonWidth-ButtonHeight-ButtonPadding*2,FontHeight));
		// The name stays on one line within 22 dp, while the address below gets 32 dp at size 12
		// and may wrap.
		mButtonText.setSingleLine(true);
		mButtonText.setTextColor(Color.WHITE);
		if(Integer.parseInt(item.getJsonString("Grade"))>0){
			mButtonText.setTextColor(Color.YELLOW);
		}
		mButtonText.setTextSize(FontSize);
		mButtonText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		mButtonText.setShadowLayer(2, 1, 1,Color.BLACK);
        
		div2.addView(mButtonText);    


		final TextView mButtonText2=new TextView(context);
		mButtonText2.setText(item.getJsonString("Address"));
		mButtonText2.setLayoutParams(new LinearLayout.LayoutParams(ButtonWidth-ButtonHeight-ButtonPadding*2,FontHeight2));
		mButtonText2.setTextColor(Color.WHITE);
		mButtonText2.setTextSize(FontSize2);
		mButtonText2.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		mButtonText2.setShadowLayer(2, 1, 1,Color.BLACK);
        
		div2.addView(mButtonText2);    
		
		this.addView(div2);    
		
	} 
}
