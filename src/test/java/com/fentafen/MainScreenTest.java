/*
 * Drives MainActivity under Robolectric to check its tab host. It has three tabs titled from the
 * main_tab_titles array, and the shop is the first hosted activity, with the main screen as its
 * parent. The shop's news and xiaokang title buttons hide and restore the tab bar, and tabs 1 and
 * 2 host the shelf and favourites screens. Each test gets a fresh main screen from openMainScreen.
 */
package com.fentafen;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import com.fentafen.activity.BookShelfActivity;
import com.fentafen.activity.CollectActivity;
import com.fentafen.activity.MainActivity;
import com.fentafen.activity.ShopActivtiy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen's three tabs, the shop's control of the tab bar, and leaving the app. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Rebuilt before every test, so tab changes in one test never carry into the next.
	 */
	private MainActivity main;

	@Before
	public void openMainScreen() {
		// Sets the api.host property before any activity is built, so the shop tab that setup()
		// creates talks to the test backend.
		TestSupport.backend();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void showsShopShelfAndFavouritesTabs() {
		TabWidget tabs = main.getTabWidget();
		String[] titles = main.getResources().getStringArray(R.array.main_tab_titles);
		assertEquals(3, tabs.getTabCount());
		// Titles are matched by index, so the array's order must follow the tab order.
		for (int i = 0; i < 3; i++) {
			TextView title = (TextView) tabs.getChildTabViewAt(i).findViewById(android.R.id.title);
			assertEquals(titles[i], title.getText().toString());
		}
		ShopActivtiy shop = (ShopActivtiy) main.getCurrentActivity();
		// The shop runs embedded in the main screen, which is how it reaches the tab bar it hides.
		assertSame(main, shop.getParent());

		shop.findViewById(R.id.shop_new_title_news).performClick();
		assertEquals("the news page hides the tab bar", View.GONE, tabs.getVisibility());
		// This check only means something after the news tap above has hidden the bar.
		shop.findViewById(R.id.shop_new_title_xiaokang).performClick();
		assertEquals(View.VISIBLE, tabs.getVisibility());

		main.getTabHost().setCurrentTab(1);
		assertTrue(main.getCurrentActivity() instanceof BookShelfActivity);
		main.getTabHost().setCurrentTab(2);
		assertTrue(main.getCurrentActivity() instanceof CollectActivity);
	}

	@Test
	public void backOnTheShopLeavesTheApp() {
		// Right after setup the current activity is tab 0, the shop.
		ShopActivtiy shop = (ShopActivtiy) main.getCurrentActivity();
		shop.onBackPressed();
		assertTrue(shop.isFinishing());
		// Back on an embedded shop must close its host as well, so the whole app leaves.
		assertTrue(main.isFinishing());
	}
}
