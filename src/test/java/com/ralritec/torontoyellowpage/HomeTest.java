/*
 * Drives the Home screen under Robolectric against the test server: its category grid, its
 * once-a-day reload and its options menu entries. Each test opens Home through Screens.home, which
 * waits for the first load to finish before any assertion runs.
 */
package com.ralritec.torontoyellowpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.ViewGroup;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 and 8: Home's categories, its daily refresh and its menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void showsTheServersCategoriesThreeARowAndOpensTheTappedOne() throws Exception {
		Home home = Screens.home();
		ViewGroup table = (ViewGroup) home.findViewById(R.id.HomeListTable);
		// Six categories at three per row make two rows.
		assertEquals(2, table.getChildCount());
		assertEquals(Arrays.asList("餐饮美食", "医疗健康", "房产地产"), Screens.texts(table.getChildAt(0)));
		assertEquals(Arrays.asList("教育培训", "汽车服务", "黄页服务"), Screens.texts(table.getChildAt(1)));

		// Row 1, column 0 is the fourth category, so the SubList it opens must carry that
		// category's title.
		Screens.cell(home, 1, 0).performClick();
		SubList sub = Screens.openNext(home, SubList.class);
		assertEquals("教育培训", sub.getTitle());
	}

	@Test
	public void refreshesAtMostOnceADay() throws Exception {
		Screens.home();
		String loading = RuntimeEnvironment.getApplication().getString(R.string.prompt_loading);
		// A second Home opened right after the first finds its stored refresh time still fresh, so
		// no loading toast appears, yet the grid still shows two rows.
		Home again = Robolectric.buildActivity(Home.class).setup().get();
		assertFalse(ShadowToast.showedToast(loading));
		assertEquals(2, ((ViewGroup) again.findViewById(R.id.HomeListTable)).getChildCount());

		// Moving the HomeList timestamp back one second past SYSTEM_CACHE_CONFIG_HOME makes the
		// next Home treat its data as stale and load again.
		AppConfig.setConfig(again, "HomeList", System.currentTimeMillis() - AppConfig.SYSTEM_CACHE_CONFIG_HOME - 1000L);
		Robolectric.buildActivity(Home.class).setup();
		assertTrue(ShadowToast.showedToast(loading));
		Screens.awaitLoaded();
	}

	@Test
	public void menuOpensAboutAndTheAdPage() throws Exception {
		Home home = Screens.home();
		Menu menu = menuOf(home);
		// Menu items are found by id here: id 1 opens ItemList with the about page, and id 3
		// starts a VIEW intent on menu_ad_url.
		home.onOptionsItemSelected(menu.findItem(1));
		ItemList about = Screens.openNext(home, ItemList.class);
		Screens.awaitLoaded();
		assertEquals("关于多伦多黄页", about.getTitle());

		home.onOptionsItemSelected(menu.findItem(3));
		Intent ad = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, ad.getAction());
		assertEquals(home.getString(R.string.menu_ad_url), ad.getDataString());
	}

	@Test
	public void offlineEntryStoresEveryBusinessDetail() throws Exception {
		Home home = Screens.home();
		Menu menu = menuOf(home);
		assertEquals(home.getString(R.string.menu_offline), menu.getItem(1).getTitle());
		home.onOptionsItemSelected(menu.getItem(1));
		// Clearing earlier toasts means the wait below only ends on a load-finish toast shown
		// after the offline download started.
		ShadowToast.reset();
		Screens.awaitLoaded();

		DatabaseHandler db = new DatabaseHandler(home);
		// Nine ItemList rows in the store show that the offline entry fetched every business
		// detail, not only ones already opened.
		assertEquals(9, db.getDataCount("ItemList"));
		assertEquals("金龙海鲜酒家", db.getDataByDataID("ItemList", 101).getJsonString("FullName"));
		db.close();
	}

	private static Menu menuOf(Home home) {
		RoboMenu menu = new RoboMenu(home);
		home.onCreateOptionsMenu(menu);
		return menu;
	}
}
