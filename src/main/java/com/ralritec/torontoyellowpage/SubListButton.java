/*
 * Builds the fixed-size clickable row for one sub-entry: an icon loaded from the server beside the
 * entry's name. Sizes are given in dp and converted to pixels, and the children are placed side by
 * side horizontally. Icon and text take their content from the JSON fields ClassLogoUrl and
 * ClassName.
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
public class SubListButton extends LinearLayout {
	public SubListButton(Context _context,DataJSON _data) {
		super(_context);
		// Fixed size 304 by 58 dp, converted to pixels for the current screen density.
		int ButtonWidth = base.dip2px(_context, 304);//Button的宽
		int ButtonHeight = base.dip2px(_context, 58);//Button的高
		int IconSize = base.dip2px(_context, 40);//用于存放图标的正方形区域的边长
		// setTextSize with a bare float takes scaled pixels, so the text is 24sp.
		int FontSize = 24;
		//设置控件大小
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ButtonWidth, ButtonHeight);
		setLayoutParams(layoutParams); // 处理零散属性
		//设置按钮特性
		setClickable(true); //设置是否允许响应点击事件
		setFocusable(true); //设置是否允许获得焦点
		setBackgroundResource(R.drawable.bg_sub_list_button_x);
		// The same padding on every side centres the 40dp icon vertically, e.g. at density 1 it is
		// (58-40)/2 = 9 pixels.
		setPadding((ButtonHeight-IconSize)/2, (ButtonHeight-IconSize)/2, (ButtonHeight-IconSize)/2, (ButtonHeight-IconSize)/2); //按钮的内容填充区域
		//加入方向
		setOrientation(LinearLayout.HORIZONTAL);//横向排列
	    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(IconSize, IconSize);
        //加入图标
        ImageView mButtonImage = new ImageView(_context);
        mButtonImage.setLayoutParams(new LinearLayout.LayoutParams(IconSize, IconSize));
    	// The icon URL is the server root joined with the entry's ClassLogoUrl path.
    	httpimage.showBitmap(mButtonImage, AppConfig.R_ROOT+_data.getJsonString("ClassLogoUrl"), 0);
        // Id 1 is the anchor that the text's ABOVE rule refers to.
        mButtonImage.setId(1);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP); //在容器顶边排列
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE); //在容器中心对齐
	    addView(mButtonImage, lp);
        //加入文字
        TextView mButtonText = new TextView(_context);
        mButtonText.setText(_data.getJsonString("ClassName"));
        mButtonText.setTextColor(Color.WHITE);
        mButtonText.setTextSize(FontSize);
        mButtonText.setGravity(Gravity.LEFT | Gravity.TOP);
        mButtonText.setShadowLayer(2, 1, 1, Color.BLACK);
        // The text area spans the button width minus the icon and half the button height.
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ButtonWidth-IconSize,ButtonHeight/2);
        lp2.addRule(RelativeLayout.ABOVE, 1);//在某个ID控件上方对齐
        lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); //相对父容器，底边对齐
        lp2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE); //在容器中相对垂直居中对齐
        // A left margin equal to the padding, 9 pixels at density 1, leaves the same gap between
        // icon and text as around the icon.
        lp2.leftMargin = (ButtonHeight-IconSize)/2;
        addView(mButtonText,lp2);
	}

}
