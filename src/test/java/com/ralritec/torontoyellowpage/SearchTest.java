/*
 * Tests the search field in the top bar: Enter with text opens SearchList with the server's
 * matches and carries the string to the next screen, while Enter on an empty field only shows a
 * warning.
 */
package com.ralritec.torontoyellowpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 7 and the search string of job 11: the search bar on every list screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Test
	public void enterShowsTheServersMatchesAndTheNextBarKeepsTheString() throws Exception {
		Home home = Screens.home();
		field(home).setText("火锅");
		enter(home);
		SearchList search = Screens.openNext(home, SearchList.class);
		Screens.awaitLoaded();
		assertEquals(Arrays.asList("老四川火锅", "200 Dundas St W"), Screens.texts(search.findViewById(R.id.HomeListTable)));
		// The new screen's field starts filled with the string that was searched.
		assertEquals("火锅", field(search).getText().toString());

		// The bar's third child clears the field, and a FavList opened afterwards also starts with
		// an empty field.
		bar(search).getChildAt(2).performClick();
		assertEquals("", field(search).getText().toString());
		assertEquals("", field(Screens.open(FavList.class, null)).getText().toString());
	}

	@Test
	public void enterOnAnEmptyFieldShowsThePromptAndOpensNothing() throws Exception {
		Home home = Screens.home();
		enter(home);
		assertTrue(ShadowToast.showedToast(home.getString(R.string.prompt_input_error)));
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	private static ViewGroup bar(Activity screen) {
		return (ViewGroup) ((ViewGroup) screen.findViewById(R.id.TopMenuBar)).getChildAt(0);
	}

	private static EditText field(Activity screen) {
		// The field is the first child of the bar's second child.
		return (EditText) ((ViewGroup) bar(screen).getChildAt(1)).getChildAt(0);
	}

	private static void enter(Activity screen) {
		// Both the down and the up event are sent, as a real key press delivers them.
		field(screen).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		field(screen).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}
}
