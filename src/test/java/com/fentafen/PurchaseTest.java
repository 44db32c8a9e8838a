/*
 * Taps buy on the shop's paid row three ways: as a guest, as a user whose payment does not finish,
 * and as one whose payment goes through. It then pulls the list down to reload it and reads the
 * shelf back through APIClient. openShopAndTapBuy must run first in each test, because it sets the
 * shop and list fields that reloadedRow reuses.
 */
package com.fentafen;

import static com.fentafen.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.fentafen.activity.LoginActivity;
import com.fentafen.activity.ShopActivtiy;
import com.fentafen.api.APIClient;
import com.fentafen.model.User;
import com.fentafen.shadows.PaidPayTaskShadow;
import com.fentafen.util.DataParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Buying a magazine in the shop. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	/**
	 * Set only by openShopAndTapBuy.
	 */
	private ShopActivtiy shop;
	private PullToRefreshListView list;

	@Before
	public void startBackend() {
		backend();
	}

	private View openShopAndTapBuy() {
		shop = (ShopActivtiy) openTab(0);
		list = (PullToRefreshListView) shop.findViewById(R.id.pull_refresh_list);
		// Row 1 is the paid magazine, the one with a buy button.
		View paid = loaded(list).getView(1, null, null);
		paid.findViewById(R.id.iv_buy).performClick();
		return paid;
	}

	/** The paid magazine's row after the user pulls the list down again. */
	private View reloadedRow() {
		// Scrolls to the start, then pulls down (0, 1), so the list reloads with the bill state as
		// it is now.
		pull(scrolled(list, -1), 0, 1);
		return loaded(list).getView(1, null, null);
	}

	private static int shelfSize(User user) {
		String shelf = new APIClient(RuntimeEnvironment.getApplication()).GetMyMagazine(user.getUserid());
		return DataParser.parserMagList(shelf.getBytes()).size();
	}

	@Test
	public void aGuestIsSentToLogIn() {
		openShopAndTapBuy();
		// A guest gets the log-in toast and is sent to LoginActivity; no order is made.
		assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anUnpaidBillLeavesTheMagazineUnbought() {
		User user = login("unpaid");
		openShopAndTapBuy();
		// Waits for the unfinished-payment toast. showedToast then checks that the order-created
		// toast also appeared before it, not just the latest toast.
		waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(ShadowToast.showedToast("订单生成成功"));
		View row = reloadedRow();
		assertTrue(shown(row, R.id.iv_buy));
		// An unpaid order must not put the magazine on the shelf.
		assertEquals(0, shelfSize(user));
	}

	/**
	 * Instrumenting com.alipay.sdk lets Robolectric apply the PaidPayTaskShadow to that package's
	 * classes.
	 */
	@Test
	@Config(shadows = PaidPayTaskShadow.class, instrumentedPackages = "com.alipay.sdk")
	public void aPaidBillMakesTheMagazineBought() {
		User user = login("payer");
		openShopAndTapBuy();
		waitFor(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
		View row = reloadedRow();
		// Once bought, the row swaps buy for read, and the shelf gains the magazine.
		assertTrue(shown(row, R.id.iv_read));
		assertFalse(shown(row, R.id.iv_buy));
		assertEquals(1, shelfSize(user));
	}
}
