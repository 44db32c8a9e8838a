/*
 * Robolectric tests of the bookshelf tab, opened as tab 1 of the main tab host. Each user's shelf
 * is set up through APIClient before the tab opens, and the tests then wait for the grid's adapter
 * to reach an expected count. Deleting goes through delete mode, an item click, a confirm dialog
 * and an idle main looper. The bill state read back through magazine() tells a hidden magazine
 * from one removed.
 */
package com.fentafen;

import static com.fentafen.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TabHost;

import com.fentafen.activity.BookShelfActivity;
import com.fentafen.activity.ImageShowActivity;
import com.fentafen.api.APIClient;
import com.fentafen.model.MagazineItem;
import com.fentafen.model.User;
import com.fentafen.util.DataParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The bookshelf tab. */
@RunWith(RobolectricTestRunner.class)
public class BookShelfTest {

	private BookShelfActivity shelf;
	private GridView grid;

	@Before
	public void startBackend() {
		backend();
	}

	/** Logs in a user who bought magazine 3 and took magazine 2 as a sample. */
	private static void userWithBoughtAndSample(String name) {
		User user = login(name);
		APIClient api = new APIClient(RuntimeEnvironment.getApplication());
		// The first comma-separated field of the bill request's message is taken as the bill id
		// for the update that follows.
		String bill = DataParser.parserSimpleResult(api.GetBill(user.getUserid(), "3").getBytes()).getMessage().split(",")[0];
		api.UpdateBill(user.getUserid(), bill, 1);
		// In these tests AddBook's last argument 0 puts magazine 2 on the shelf as a sample, and 1
		// takes it off again.
		api.AddBook(user.getUserid(), "2", 0);
	}

	private void openShelf() {
		shelf = (BookShelfActivity) openTab(1);
		grid = (GridView) shelf.findViewById(R.id.bookshelf_grid);
	}

	private ListAdapter books(int count) {
		// The count is part of the wait, so an adapter with the wrong number of books, such as one
		// from before a delete, does not end it early.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == count);
		return grid.getAdapter();
	}

	private void deleteAndConfirm(int position) {
		// With delete mode on, the item click raises the confirm dialog; its positive button is
		// pressed and the looper idled, so the work the confirmation posts runs before the caller
		// checks the grid.
		grid.performItemClick(null, position, position);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listsBoughtAndSampleMagazinesAndOpensThem() {
		userWithBoughtAndSample("shelfOwner");
		openShelf();
		// Two books load: the sample in position 0 and the bought magazine in position 1.
		ListAdapter books = books(2);
		View sample = books.getView(0, null, grid);
		assertEquals("生活月刊 2026年第2期", text(sample, R.id.txt_magazine_name));
		assertTrue("a sample is marked", shown(sample, R.id.iv_sd));
		View bought = books.getView(1, null, grid);
		assertEquals("财经周刊 2026年第1期", text(bought, R.id.txt_magazine_name));
		assertFalse(shown(bought, R.id.iv_sd));

		// Clicking a book starts ImageShowActivity with the magazine in the "channel" extra.
		grid.performItemClick(bought, 1, 1);
		Intent cover = shadowOf(shelf).getNextStartedActivity();
		assertEquals(ImageShowActivity.class.getName(), cover.getComponent().getClassName());
		assertEquals("3", ((MagazineItem) cover.getSerializableExtra("channel")).getMagazineId());
	}

	@Test
	public void deleteModeHidesABoughtMagazineAndRemovesASample() {
		userWithBoughtAndSample("shelfCleaner");
		openShelf();
		books(2);
		((CheckBox) shelf.findViewById(R.id.nav_check)).setChecked(true);
		assertTrue(shown(grid.getAdapter().getView(0, null, grid), R.id.iv_delete));

		// Deleting the bought magazine at position 1 leaves one book on screen, yet its bill state
		// stays "1".
		deleteAndConfirm(1);
		assertEquals("生活月刊 2026年第2期", text(books(1).getView(0, null, grid), R.id.txt_magazine_name));
		assertEquals("the bought magazine is only hidden", "1", magazine("3").getBillState());

		((CheckBox) shelf.findViewById(R.id.nav_check)).setChecked(true);
		// Delete mode is checked again before the second delete, which removes the sample and sets
		// its bill state to "0".
		deleteAndConfirm(0);
		books(0);
		assertEquals("the sample is taken off the shelf", "0", magazine("2").getBillState());
	}

	@Test
	public void aGuestSeesAnEmptyShelf() {
		openShelf();
		// A guest may get no adapter at all or an empty one, and either counts as an empty shelf.
		assertTrue(grid.getAdapter() == null || grid.getAdapter().isEmpty());
	}

	@Test
	public void aShelfEmptiedElsewhereShowsNoBooks() {
		User user = login("shelfEmptied");
		APIClient api = new APIClient(RuntimeEnvironment.getApplication());
		api.AddBook(user.getUserid(), "2", 0);
		openShelf();
		books(1);
		api.AddBook(user.getUserid(), "2", 1);
		// Leaving the tab and coming back loads the shelf again, so the sample taken off through
		// the backend is no longer shown.
		TabHost tabs = ((TabActivity) shelf.getParent()).getTabHost();
		tabs.setCurrentTab(0);
		tabs.setCurrentTab(1);
		books(0);
	}
}
