/*
 * Covers the two list screens below Home: SubList, which shows a category's sub-categories, and
 * ClassList, which shows a sub-category's businesses. The tests check row styling, the once-a-day
 * reload kept for each id, and how row logos load.
 */
package com.ralritec.torontoyellowpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 and 3: a category's sub-categories and a sub-category's businesses. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

	@Test
	public void subListShowsTheCategorysSubCategoriesAndOpensClassList() throws Exception {
		Home home = Screens.home();
		Screens.cell(home, 0, 0).performClick();
		SubList sub = Screens.openNext(home, SubList.class);
		assertEquals("餐饮美食", sub.getTitle());
		// Category 0 has two sub-categories, and tapping the second must start ClassList with that
		// sub-category's id, 12.
		assertEquals(Arrays.asList("中餐馆", "火锅烧烤"), Screens.texts(sub.findViewById(R.id.HomeListTable)));

		Screens.cell(sub, 1, 0).performClick();
		Intent next = shadowOf(sub).getNextStartedActivity();
		assertEquals(ClassList.class.getName(), next.getComponent().getClassName());
		assertEquals(12, next.getIntExtra("id", 0));
	}

	@Test
	public void classListShowsTheBusinessesWithGradeTwoHighlightedAndGradedNamesYellow() throws Exception {
		Screens.home();
		ClassList list = Screens.openLoaded(ClassList.class, new Intent().putExtra("id", 11));
		assertEquals("中餐馆", list.getTitle());
		assertEquals(Arrays.asList("金龙酒家", "100 Spadina Ave", "湖南人家", "300 Dundas St W"),
				Screens.texts(list.findViewById(R.id.HomeListTable)));
		// The first row takes the background bg_sub_list_button_top_x and the second takes
		// bg_sub_list_button_x.
		assertEquals(R.drawable.bg_sub_list_button_top_x, shadowOf(Screens.cell(list, 0, 0).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.bg_sub_list_button_x, shadowOf(Screens.cell(list, 1, 0).getBackground()).getCreatedFromResId());
		// Name colour differs by row: yellow for the first business and white for the second.
		assertEquals(Color.YELLOW, nameOf(list, 0).getCurrentTextColor());
		assertEquals(Color.WHITE, nameOf(list, 1).getCurrentTextColor());

		Screens.cell(list, 0, 0).performClick();
		assertEquals(101, shadowOf(list).getNextStartedActivity().getIntExtra("id", 0));
	}

	@Test
	public void classListRefreshesAtMostOnceADayForEachId() throws Exception {
		Screens.openLoaded(ClassList.class, new Intent().putExtra("id", 11));
		String loading = RuntimeEnvironment.getApplication().getString(R.string.prompt_loading);
		// Reopening id 11 at once shows no loading toast, while id 12 has no stored refresh time
		// yet and loads, so the refresh time is kept for each id.
		Screens.open(ClassList.class, new Intent().putExtra("id", 11));
		assertFalse(ShadowToast.showedToast(loading));
		Screens.open(ClassList.class, new Intent().putExtra("id", 12));
		assertTrue(ShadowToast.showedToast(loading));
		// Waiting here lets id 12's load finish before the test ends.
		Screens.awaitLoaded();
	}

	@Test
	public void rowLogoLoadsAfterTheRowIsBuiltAndOnceForRowsThatShareIt() throws Exception {
		ClassList list = Screens.openLoaded(ClassList.class, new Intent().putExtra("id", 11));
		DatabaseHandler db = new DatabaseHandler(list);
		DataJSON business = db.getDataByDataID("ClassList", 101);
		db.close();
		// Two rows are built directly from the stored business, outside any screen's list.
		ImageView logo = logoOf(new ClassListButton(list, business));
		ImageView again = logoOf(new ClassListButton(list, business));
		// The logo is still empty right after the row is built, so a worker sets it later.
		assertNull(logo.getDrawable());
		// Both rows end up with the very same Bitmap object, so the image is fetched once and
		// shared.
		assertSame(Screens.awaitImage(logo), Screens.awaitImage(again));
	}

	private static ImageView logoOf(ClassListButton row) {
		return (ImageView) ((ViewGroup) row.getChildAt(0)).getChildAt(0);
	}

	private static TextView nameOf(ClassList list, int row) {
		// The name TextView is the first child of the cell's second child.
		return (TextView) ((ViewGroup) ((ViewGroup) Screens.cell(list, row, 0)).getChildAt(1)).getChildAt(0);
	}
}
