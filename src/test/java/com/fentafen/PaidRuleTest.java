/*
 * Judges the paid rule by what a tap starts. A refusal is a null intent plus the refusal toast,
 * the preface is an intent with type 1, and an open article is an intent carrying its newid.
 * tapInContents selects a channel tab in DirActivity, waits for the tab strip and the article
 * pager to fill, and clicks the first article. tapInCatalogue waits for ArticleDirActivity's list
 * and clicks a row. Tests that log in change the shelf or the bill through APIClient first, so the
 * magazine fetched afterwards carries the new bill state.
 */
package com.fentafen;

import static com.fentafen.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fentafen.activity.ArticleDirActivity;
import com.fentafen.activity.DirActivity;
import com.fentafen.api.APIClient;
import com.fentafen.model.User;
import com.fentafen.util.DataParser;
import com.fentafen.widget.VerticalViewPager;
import com.viewpagerindicator.TabPageIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The rule that the contents and the catalogue rest on: a free magazine opens every article, a
 * bought one too, and a paid one not bought (billState 0, or -1 for a sample) only its preface,
 * refusing the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class PaidRuleTest {

	/**
	 * Matched exactly against the latest toast, so any change to the app's text must be made here
	 * too.
	 */
	private static final String PAID = "该杂志为收费杂志，暂时不能查看！";

	@Before
	public void startBackend() {
		backend();
	}

	/** Taps the first article of a channel in the magazine's contents; the intent it opens, or null. */
	private static Intent tapInContents(String magazineId, int tab) {
		// The magazine is fetched fresh for the current login, so its bill state reflects whatever
		// the test set up just before.
		DirActivity dir = Robolectric.buildActivity(DirActivity.class,
				new Intent().putExtra("channel", magazine(magazineId))).setup().get();
		ViewGroup tabs = (ViewGroup) ((TabPageIndicator) dir.findViewById(R.id.indicator)).getChildAt(0);
		// The channel tabs arrive from the backend, so this polls until the wanted index exists.
		waitFor(() -> tabs.getChildCount() > tab);
		tabs.getChildAt(tab).performClick();
		ViewPager channels = (ViewPager) dir.findViewById(R.id.vp_content);
		View page = ((FragmentPagerAdapter) channels.getAdapter()).getItem(tab).getView();
		VerticalViewPager articles = (VerticalViewPager) page.findViewById(R.id.viewpage);
		// The articles also load in the background, and clicking before the adapter is set would
		// find no child.
		waitFor(() -> articles.getAdapter() != null);
		articles.getChildAt(0).performClick();
		// A refused tap starts nothing, so this returns null.
		return shadowOf(dir).getNextStartedActivity();
	}

	/** Taps the catalogue's row; the intent it opens, or null. */
	private static Intent tapInCatalogue(String magazineId, int row) {
		ArticleDirActivity catalogue = Robolectric.buildActivity(ArticleDirActivity.class,
				new Intent().putExtra("channel", magazine(magazineId))).setup().get();
		ListView list = (ListView) catalogue.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null);
		// The row index is passed as both the position and the id.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		return shadowOf(catalogue).getNextStartedActivity();
	}

	private static void assertRefused(Intent opened) {
		assertNull(opened);
		assertEquals(PAID, ShadowToast.getTextOfLatestToast());
	}

	private static void assertPrefaceOnly(Intent opened) {
		// A missing extra reads as 0, which fails this check.
		assertEquals("the preface opens as a channel-less article", 1, opened.getIntExtra("type", 0));
	}

	@Test
	public void paidMagazineNotBoughtOpensOnlyItsPreface() {
		// Tab 0 and catalogue row 0 are the preface, which opens; tab 1 and row 2 are real
		// articles, which are refused.
		assertPrefaceOnly(tapInContents("2", 0));
		assertRefused(tapInContents("2", 1));
		assertPrefaceOnly(tapInCatalogue("2", 0));
		assertRefused(tapInCatalogue("2", 2));
	}

	@Test
	public void sampleOfAPaidMagazineIsNotBought() {
		User user = login("sampler");
		// Putting magazine 2 on the shelf this way makes its bill state -1, and a sample must
		// still refuse anything past the preface.
		new APIClient(RuntimeEnvironment.getApplication()).AddBook(user.getUserid(), "2", 0);
		assertEquals("-1", magazine("2").getBillState());
		assertPrefaceOnly(tapInContents("2", 0));
		assertRefused(tapInContents("2", 1));
		assertRefused(tapInCatalogue("2", 2));
	}

	@Test
	public void boughtAndFreeMagazinesOpenEveryArticle() {
		User user = login("buyer");
		APIClient api = new APIClient(RuntimeEnvironment.getApplication());
		// The bill id is the first comma-separated field of GetBill's message; UpdateBill with 1
		// then turns the bill state to "1".
		String bill = DataParser.parserSimpleResult(api.GetBill(user.getUserid(), "3").getBytes()).getMessage().split(",")[0];
		api.UpdateBill(user.getUserid(), bill, 1);
		assertEquals("1", magazine("3").getBillState());
		assertEquals("321", tapInContents("3", 1).getStringExtra("newid"));
		assertEquals("321", tapInCatalogue("3", 2).getStringExtra("newid"));
		// Free magazine 1 opens a normal article, so its type stays 0 rather than 1.
		assertEquals(0, tapInContents("1", 1).getIntExtra("type", 0));
		assertEquals("121", tapInCatalogue("1", 2).getStringExtra("newid"));
	}
}
