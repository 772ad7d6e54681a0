/*
 * Starts whatever activity the manifest marks as the launcher, waits for its first load, then
 * prints the title, the top-bar text and the list texts.
 */
package com.ralritec.torontoyellowpage;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of starting the app under Robolectric: opens the launcher activity that the
 * manifest names, lets its first load finish and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// The launch intent comes from the package manager, so the test follows the manifest
		// rather than naming Home.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity screen = Screens.open(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
		Screens.awaitLoaded();
		System.out.println("title: " + screen.getTitle());
		// All texts under the top bar are joined, which shows what the search field currently
		// holds.
		System.out.println("search field: \"" + String.join("", Screens.texts(screen.findViewById(R.id.TopMenuBar))) + "\"");
		System.out.println("buttons: " + Screens.texts(screen.findViewById(R.id.HomeListTable)));
	}
}
