/*
 * Inflates the activity_app_ad layout as its whole content and has no other behaviour or state.
 */
package com.ralritec.torontoyellowpage;

import android.app.Activity;
import android.os.Bundle;

/**
 * The base screen: the top bar TopMenuBar above the scrolling list HomeListTable. No ad SDK is
 * called, so no ad shows.
 */
public class AppAD extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_ad);
	}
}
