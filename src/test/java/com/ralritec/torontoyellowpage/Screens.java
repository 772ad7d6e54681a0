/*
 * Helpers the Robolectric tests share to start activities, find cells in the HomeListTable grid
 * and wait on worker threads by running the main looper. A load counts as finished when the
 * load-finish toast appears, and an image load when an ImageView gains a drawable; both checks are
 * polled up to 200 times, 50 ms apart.
 */
package com.ralritec.torontoyellowpage;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the tests and StartApp share: opening screens, waiting for loads, reading the screen. */
final class Screens {

	/** Opens the screen that an intent names, as the system would. */
	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup takes the activity through create, start and resume to visible, so any load it
		// starts in onCreate is already running on return.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Opens a screen and lets the load it starts finish. */
	static <T extends Activity> T openLoaded(Class<T> screen, Intent intent) throws InterruptedException {
		T opened = open(screen, intent);
		awaitLoaded();
		return opened;
	}

	/** Opens Home, the launcher screen, and lets its first refresh finish. */
	static Home home() throws InterruptedException {
		// A null intent leaves Robolectric to supply its default one.
		return openLoaded(Home.class, null);
	}

	/** The view at column col of row row in a screen's list. */
	static View cell(Activity activity, int row, int col) {
		ViewGroup table = (ViewGroup) activity.findViewById(R.id.HomeListTable);
		// Rows are the table's children and columns are each row's children; a row index out of
		// range gives null, and the next getChildAt throws a NullPointerException.
		return ((ViewGroup) table.getChildAt(row)).getChildAt(col);
	}

	/** Opens the screen that activity asked to start last. */
	static <T extends Activity> T openNext(Activity activity, Class<T> screen) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Fails with the class that was actually started when it is not the expected screen.
		if (!screen.getName().equals(intent.getComponent().getClassName())) {
			fail("started " + intent.getComponent().getClassName());
		}
		return open(screen, intent);
	}

	/** Runs the main looper until a worker's load has reached the screen (the toast it shows). */
	static void awaitLoaded() throws InterruptedException {
		String finished = RuntimeEnvironment.getApplication().getString(R.string.prompt_load_finish);
		// 200 rounds of 50 ms give a load about ten seconds before the test fails.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (ShadowToast.showedToast(finished)) {
				// Resetting the toasts makes the next awaitLoaded wait for a new finish toast
				// instead of finding this one.
				ShadowToast.reset();
				return;
			}
			Thread.sleep(50);
		}
		fail("no load finished");
	}

	/** Runs the main looper until a worker has set image's bitmap, and returns that bitmap. */
	static Bitmap awaitImage(ImageView image) throws InterruptedException {
		// If no drawable arrives within about ten seconds, the cast below gets null and getBitmap
		// throws.
		for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		return ((BitmapDrawable) image.getDrawable()).getBitmap();
	}

	/** The texts of every TextView under view, in order. */
	static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}
