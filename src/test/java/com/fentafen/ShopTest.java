/*
 * Opens the shop tab and reads its three pages through private fields with ReflectionHelpers. It
 * checks the first list's free and paid rows, the second list's single magazine, the web page's
 * URL, paging by pull gestures, and recovery after a load that failed while the backend was down.
 * The title buttons switch pages, and a page's list is read only after that page has been shown,
 * so its view exists.
 */
package com.fentafen;

import static com.fentafen.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;

import com.fentafen.activity.ShopActivtiy;
import com.handmark.pulltorefresh.library.PullToRefreshListView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The shop's web page and its two magazine lists. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	private ShopActivtiy shop;

	@Before
	public void openShop() {
		backend();
		shop = (ShopActivtiy) openTab(0);
	}

	private Fragment page(String field) {
		// Looked up by field name, so renaming a field in ShopActivtiy breaks these tests.
		return ReflectionHelpers.getField(shop, field);
	}

	private PullToRefreshListView list(String field) {
		// Only valid once the fragment's view has been created.
		return (PullToRefreshListView) page(field).getView().findViewById(R.id.pull_refresh_list);
	}

	@Test
	public void showsTheSiteAndBothMagazineListsWithPriceAndActions() {
		// Row 0 is free and shows only read. Row 1 is paid and shows price, buy and try, with no
		// read.
		ListAdapter general = loaded(list("xiaoKangFragment"));
		assertEquals(2, general.getCount());
		View free = general.getView(0, null, null);
		assertEquals("生活月刊 2026年第1期", text(free, R.id.txt_magazine_name));
		assertEquals("2026-01-05", text(free, R.id.txt_time));
		assertTrue(shown(free, R.id.iv_read));
		assertFalse(shown(free, R.id.iv_buy) || shown(free, R.id.iv_try_read) || shown(free, R.id.txt_price));
		View paid = general.getView(1, null, null);
		assertEquals("6.00元", text(paid, R.id.txt_price));
		assertTrue(shown(paid, R.id.iv_buy) && shown(paid, R.id.iv_try_read));
		assertFalse(shown(paid, R.id.iv_read));

		// Showing this page first creates its fragment view and starts its load.
		shop.findViewById(R.id.shop_new_title_caizhi).performClick();
		ListAdapter finance = loaded(list("caizhiFragement"));
		assertEquals(1, finance.getCount());
		assertEquals("财经周刊 2026年第1期", text(finance.getView(0, null, null), R.id.txt_magazine_name));

		shop.findViewById(R.id.shop_new_title_news).performClick();
		WebView site = (WebView) page("webViewFragment").getView().findViewById(R.id.webview);
		assertEquals("https://m.magazine-app.example/index.html", shadowOf(site).getLastLoadedUrl());
	}

	@Test
	public void pullingUpAppendsTheNextPageUntilNoneIsLeftAndPullingDownReloads() {
		PullToRefreshListView list = list("xiaoKangFragment");
		loaded(list);
		// one magazine a page, so that the two of type 1 take two pages
		ReflectionHelpers.setField(page("xiaoKangFragment"), "pagesize", 1);
		// With one magazine per page, the reload keeps only page 1: 1 row.
		pull(list, 0, 1);
		assertEquals(1, loaded(list).getCount());

		// Scrolled to the end and pulled up (0, -1): page 2 is appended, for 2 rows. A second pull
		// finds no page 3 and shows the all-data toast.
		pull(scrolled(list, 1), 0, -1);
		assertEquals(2, loaded(list).getCount());
		assertEquals("数据获取成功", ShadowToast.getTextOfLatestToast());
		pull(scrolled(list, 1), 0, -1);
		assertEquals(2, loaded(list).getCount());
		assertEquals("已获取所有数据", ShadowToast.getTextOfLatestToast());

		pull(scrolled(list, -1), 0, 1);
		assertEquals("a pull down starts again at page 1", 1, loaded(list).getCount());
	}

	@Test
	public void pullingUpAfterAFailedFirstLoadListsThePage() throws Exception {
		// The finance page's first load fails while the server is down; the server is back up
		// before the pull below.
		whileBackendIsDown(() -> {
			shop.findViewById(R.id.shop_new_title_caizhi).performClick();
			waitFor(() -> "数据获取失败".equals(ShadowToast.getTextOfLatestToast()));
		});
		PullToRefreshListView list = list("caizhiFragement");
		pull(scrolled(list, 1), 0, -1);
		// The pull up recovers, and loaded waits for exactly 1 row.
		assertEquals("财经周刊 2026年第1期", text(loaded(list, 1).getView(0, null, null), R.id.txt_magazine_name));
	}
}
