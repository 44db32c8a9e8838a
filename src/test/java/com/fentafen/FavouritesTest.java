/*
 * Robolectric tests of the favourites tab, opened as tab 2 of the main tab host after a logged-in
 * user's favourites are saved through APIClient. The list is a pull-to-refresh list that loads ten
 * rows a page. The tests check opening a favourite, removing one in delete mode, and paging by
 * pulling up, including that leaving the tab and coming back starts again from page 1.
 */
package com.fentafen;

import static com.fentafen.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;

import com.fentafen.activity.ArticleFragmentActivity;
import com.fentafen.activity.CollectActivity;
import com.fentafen.api.APIClient;
import com.fentafen.model.User;
import com.fentafen.util.DataParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The favourites tab. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

	/**
	 * Eleven article ids, one more than a page of ten, so a user with all of them needs a second
	 * page.
	 */
	private static final String[] ARTICLES = { "111", "112", "121", "122", "131", "132", "211", "212", "221",
			"222", "311" };

	private User user;
	private CollectActivity favourites;
	private PullToRefreshListView list;

	@Before
	public void startBackend() {
		backend();
	}

	private void userWithFavourites(String name, int count) {
		user = login(name);
		APIClient api = new APIClient(RuntimeEnvironment.getApplication());
		for (int i = 0; i < count; i++) {
			// Saves the first count ids in order, so with count 2 the favourites are 111 and 112.
			api.doCollectArticle(user.getUserid(), ARTICLES[i]);
		}
		favourites = (CollectActivity) openTab(2);
		list = (PullToRefreshListView) favourites.findViewById(R.id.collect_list);
	}

	@Test
	public void listsFavouritesRemovesOneInDeleteModeAndOpensOne() {
		userWithFavourites("collector", 2);
		ListAdapter rows = loaded(list);
		ListView parent = list.getRefreshableView();
		assertEquals(2, rows.getCount());
		assertEquals("写给读者的话", text(rows.getView(0, null, parent), R.id.text_collect_title));

		// The ListView puts its header views before the data, so the data position is offset by
		// their count; data position 1 is article 112.
		parent.performItemClick(null, 1 + parent.getHeaderViewsCount(), 1);
		Intent article = shadowOf(favourites).getNextStartedActivity();
		assertEquals(ArticleFragmentActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("112", article.getStringExtra("newid"));
		assertEquals("1", article.getStringExtra("mid"));

		((CheckBox) favourites.findViewById(R.id.nav_check)).setChecked(true);
		// In delete mode each row shows its checkbox, and its delete button appears only after the
		// checkbox is checked.
		View row = rows.getView(0, null, parent);
		assertTrue(shown(row, R.id.cb_delete));
		assertFalse(shown(row, R.id.iv_collect_delete));
		((CheckBox) row.findViewById(R.id.cb_delete)).setChecked(true);
		assertTrue(shown(row, R.id.iv_collect_delete));
		row.findViewById(R.id.iv_collect_delete).performClick();
		// The row leaves the adapter at once, and the backend copy is polled until the user's list
		// is down to one.
		assertEquals(1, rows.getCount());
		waitFor(() -> DataParser.parserCollect(new APIClient(RuntimeEnvironment.getApplication())
				.GetCollectList(10, 1, user.getUserid()).getBytes()).size() == 1);
	}

	@Test
	public void pullingUpAppendsTheNextPageUntilNoneIsLeft() {
		userWithFavourites("bigCollector", 11);
		assertEquals(10, loaded(list).getCount());
		pull(scrolled(list, 1), 0, -1);
		waitFor(() -> "收藏列表获取成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(11, loaded(list).getCount());
		// Leaving the tab and returning reloads from page 1, so ten rows show again and paging
		// starts over.
		TabHost tabs = ((TabActivity) favourites.getParent()).getTabHost();
		tabs.setCurrentTab(0);
		tabs.setCurrentTab(2);
		loaded(list, 10);
		pull(scrolled(list, 1), 0, -1);
		loaded(list, 11);
		// With all eleven loaded, a further pull finds nothing and shows its toast.
		pull(scrolled(list, 1), 0, -1);
		waitFor(() -> "已获取所有收藏文章".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(11, loaded(list).getCount());
	}
}
