/*
 * Builds one fixed-size, clickable home grid tile that stacks a category icon, loaded from
 * AppConfig.R_ROOT plus the item's "ClassLogoUrl", above its "ClassName" in white shadowed text.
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
import com.ralritec.system.httpimage;

@SuppressLint("ViewConstructor")
public class HomeListButton extends LinearLayout {
	private static final String TAG = "HomeListButton";
	
	public HomeListButton(Context context, DataJSON item) {
		super(context);
		int ButtonSize = base.dip2px(context, 98);
		int IconSize = base.dip2px(context, 64);
		int FontSize = 16;
		int ButtonPadding = base.dip2px(context, 2);
		
		// The tile is 98 dp square and uses LinearLayout.LayoutParams, which Home casts back to
		// add margins.
		LayoutParams layoutParams = new LayoutParams(ButtonSize,ButtonSize); 
		this.setLayoutParams(layoutParams);
        this.setClickable(true);
        this.setFocusable(true);
        this.setBackgroundResource(R.drawable.bg_home_list_button_x);
        // With ButtonPadding at 2 dp, the tile gets 4 dp above and below its content and none at
        // the sides.
        this.setPadding(0, ButtonPadding * 2, 0, ButtonPadding * 2);
        this.setOrientation(LinearLayout.VERTICAL);
        
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ButtonSize,IconSize);
        ImageView mButtonImage = new ImageView(context);
    	mButtonImage.setLayoutParams(new LinearLayout.LayoutParams(IconSize, IconSize));    	
    	httpimage.showBitmap(mButtonImage, AppConfig.R_ROOT + item.getJsonString("ClassLogoUrl"), 0);
    	// Id 1 is the view that lp2's ABOVE rule names.
    	mButtonImage.setId(1);
    	lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    	lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.addView(mButtonImage, lp);

        TextView mButtonText = new TextView(context);
    	mButtonText.setText(item.getJsonString("ClassName"));
    	mButtonText.setTextColor(Color.WHITE);
    	// setTextSize with one argument takes sp units, so 16 scales with the user's font setting,
    	// unlike the dp sizes above.
    	mButtonText.setTextSize(FontSize); 
    	mButtonText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP); 
    	mButtonText.setShadowLayer(2, 1, 1, Color.BLACK); 
    	RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ButtonSize,32); 
    	lp2.addRule(RelativeLayout.ABOVE, 1);
    	lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    	lp2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        this.addView(mButtonText,lp2);	
	}

}
