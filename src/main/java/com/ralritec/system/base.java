/*
 * Turns dp sizes into pixels at the display's density.
 */
package com.ralritec.system;

import android.content.Context;

/**
 * Unit conversions shared by the screens and buttons.
 */
public class base {

	/**
	 * Pixels for a dp value at the display's density, rounded to the nearest pixel.
	 */
	public static int dip2px(Context context, int dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds instead of truncating: 10 dp at density 1.5 gives 15.0
		// + 0.5 = 15.5, cast to 15.
		return (int) (dp * scale + 0.5f);
	}
}
