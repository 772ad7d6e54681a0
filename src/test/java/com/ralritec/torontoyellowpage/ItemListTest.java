/*
 * Exercises ItemList, the business detail screen: which rows it builds, the intent each action row
 * sends, and how the favourite button in the top bar toggles and feeds FavList. detail opens a
 * business by id directly, while detailFromClassList first loads the business's sub-category list
 * and taps its first row.
 */
package com.ralritec.torontoyellowpage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4, 5 and 6: a business's detail, its actions and favourites. */
@RunWith(RobolectricTestRunner.class)
public class ItemListTest {

	@Test
	public void detailShowsTheBusinessWithRowsOnlyForFilledFields() throws Exception {
		ItemList item = detail(101);
		assertEquals("金龙酒家", item.getTitle());
		assertEquals(Arrays.asList("金龙海鲜酒家"), Screens.texts(item.findViewById(R.id.TopMenuBar)));
		// Business 101 has every field filled, so five text rows appear in this order: phone,
		// address, email, website, description.
		assertEquals(Arrays.asList("416-555-0101", "100 Spadina Ave", "info@golden-dragon.example",
				"http://golden-dragon.example", "粤菜、早茶、婚宴，可容纳三百人。"), Screens.texts(item.findViewById(R.id.HomeListTable)));
		ViewGroup table = (ViewGroup) item.findViewById(R.id.HomeListTable);
		// The sixth child of the table holds the logo, which a worker sets later, so it is awaited
		// rather than read at once.
		ImageView logo = (ImageView) ((ViewGroup) table.getChildAt(5)).getChildAt(0);
		assertNotNull(Screens.awaitImage(logo));

		// Business 103 has no email or website, so only three rows remain.
		ItemList plain = detail(103);
		assertEquals(Arrays.asList("416-555-0103", "300 Dundas St W", "湘菜小炒，外卖自取九折。"),
				Screens.texts(plain.findViewById(R.id.HomeListTable)));
	}

	@Test
	public void actionRowsSendTheirIntents() throws Exception {
		ItemList item = detail(101);
		// The intents are compared as URI strings because Intent does not override equals.
		assertEquals(new Intent(Intent.ACTION_CALL, Uri.parse("tel:416-555-0101")).toUri(0), tap(item, AppConfig.ACTION_TEL).toUri(0));
		// The address row adds the city before encoding the text into a geo query.
		assertEquals("geo:0,0?q=" + Uri.encode("100 Spadina Ave, Toronto"), tap(item, AppConfig.ACTION_ADDRESS).getDataString());
		Intent chooser = tap(item, AppConfig.ACTION_EMAIL);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertArrayEquals(new String[] {"info@golden-dragon.example"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("http://golden-dragon.example", tap(item, AppConfig.ACTION_WEBSITE).getDataString());
		assertEquals("http://www.old-sichuan.example", tap(detail(102), AppConfig.ACTION_WEBSITE).getDataString());
	}

	@Test
	public void favouriteShowsPressedAndInFavList() throws Exception {
		ItemList item = detailFromClassList();
		// The button reads as pressed right after the click, so the favourite state is shown on
		// the button itself.
		favButton(item).performClick();
		assertTrue(favButton(item).isPressed());

		FavList fav = Screens.open(FavList.class, new Intent());
		assertEquals("金龙酒家", Screens.texts(fav.findViewById(R.id.HomeListTable)).get(0));
		Screens.cell(fav, 0, 0).performClick();
		// Tapping the first FavList row starts a detail screen with the business id as the id
		// extra.
		assertEquals(101, shadowOf(fav).getNextStartedActivity().getIntExtra("id", 0));
	}

	@Test
	public void favouriteToggledTwiceIsGoneOnReopen() throws Exception {
		ItemList item = detailFromClassList();
		favButton(item).performClick();
		// Two clicks turn the favourite on and then off, and the reopened screen must read the
		// cleared state from the store.
		favButton(item).performClick();

		ItemList reopened = Screens.open(ItemList.class, new Intent().putExtra("id", 101));
		assertFalse(favButton(reopened).isPressed());
		FavList fav = Screens.open(FavList.class, new Intent());
		assertEquals(0, ((ViewGroup) fav.findViewById(R.id.HomeListTable)).getChildCount());
		// An empty favourites list also shows prompt_null_error as a toast.
		assertTrue(ShadowToast.showedToast(fav.getString(R.string.prompt_null_error)));
	}

	private static ItemList detail(int id) throws InterruptedException {
		return Screens.openLoaded(ItemList.class, new Intent().putExtra("id", id));
	}

	/** The detail of business 101, reached through its sub-category's list as a person would. */
	private static ItemList detailFromClassList() throws InterruptedException {
		// The ClassList load stores sub-category 11's businesses before the detail is opened from
		// its first row.
		ClassList list = Screens.openLoaded(ClassList.class, new Intent().putExtra("id", 11));
		Screens.cell(list, 0, 0).performClick();
		ItemList item = Screens.openNext(list, ItemList.class);
		Screens.awaitLoaded();
		return item;
	}

	private static Intent tap(ItemList item, int row) {
		item.findViewById(row).performClick();
		return shadowOf(item).getNextStartedActivity();
	}

	private static View favButton(ItemList item) {
		// The favourite button is the second child of the top bar's first child.
		return ((ViewGroup) ((ViewGroup) item.findViewById(R.id.TopMenuBar)).getChildAt(0)).getChildAt(1);
	}
}
