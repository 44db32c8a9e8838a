/*
 * Follows a trial read from the shop. Tapping the trial button on the paid row starts
 * ImageShowActivity, which is then built from that intent and must show the cover fetched from the
 * backend. Meanwhile the user's shelf, read back through the app's own APIClient and DataParser,
 * must come to hold only magazine 2 with bill state -1. After two more seconds of main-looper time
 * the cover screen starts DirActivity for that magazine and finishes. The second test taps the
 * cover instead and expects no contents screen even after the delay.
 */
package com.fentafen;

import static com.fentafen.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.fentafen.activity.DirActivity;
import com.fentafen.activity.ImageShowActivity;
import com.fentafen.activity.ShopActivtiy;
import com.fentafen.api.APIClient;
import com.fentafen.model.MagazineItem;
import com.fentafen.model.User;
import com.fentafen.util.DataParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The cover opens from the shop, a trial puts the magazine on the shelf, then its contents open. */
@RunWith(RobolectricTestRunner.class)
public class OpenMagazineTest {

	@Test
	public void trialShowsTheCoverSavesASampleAndOpensTheContents() {
		// The backend must run before login, which registers and logs in through it.
		backend();
		User user = login("reader");
		// openTab idles 1.5 s, so the shop's first list has loaded before row 1 is read.
		ShopActivtiy shop = (ShopActivtiy) openTab(0);
		PullToRefreshListView list = (PullToRefreshListView) shop.findViewById(R.id.pull_refresh_list);
		// Row 1 is the paid magazine. A row built with no parent still carries its click
		// listeners.
		View paid = loaded(list).getView(1, null, null);
		paid.findViewById(R.id.iv_try_read).performClick();

		Intent cover = shadowOf(shop).getNextStartedActivity();
		assertEquals(ImageShowActivity.class.getName(), cover.getComponent().getClassName());
		ImageShowActivity show = Robolectric.buildActivity(ImageShowActivity.class, cover).setup().get();
		BitmapDrawable shown = (BitmapDrawable) ((ImageView) show.findViewById(R.id.imgview_photo)).getDrawable();
		assertEquals("the cover from the server shows", 24, shown.getBitmap().getWidth());

		// Polled, because the shelf entry is written by the app's background task and not by the
		// click itself. Exactly one entry is required, with id 2 and bill state -1.
		waitFor(() -> {
			String shelf = new APIClient(RuntimeEnvironment.getApplication()).GetMyMagazine(user.getUserid());
			List<MagazineItem> mine = DataParser.parserMagList(shelf.getBytes());
			return mine.size() == 1 && mine.get(0).getMagazineId().equals("2") && mine.get(0).getBillState().equals("-1");
		});

		// Moves looper time past the delay, so the cover screen's scheduled start of the contents
		// runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent contents = shadowOf(show).getNextStartedActivity();
		assertEquals(DirActivity.class.getName(), contents.getComponent().getClassName());
		// The magazine travels as the serializable "channel" extra.
		assertEquals("2", ((MagazineItem) contents.getSerializableExtra("channel")).getMagazineId());
		assertTrue(show.isFinishing());
	}

	@Test
	public void tappingTheCoverClosesItAndOpensNothing() {
		backend();
		MagazineItem magazine = magazine("1");
		// Builds the cover intent by hand with the imageurl and channel extras, skipping the shop.
		Intent cover = new Intent().putExtra("imageurl", magazine.getImageUrl()).putExtra("channel", magazine);
		ActivityController<ImageShowActivity> show = Robolectric.buildActivity(ImageShowActivity.class, cover).setup();
		View photo = show.get().findViewById(R.id.imgview_photo);
		long now = SystemClock.uptimeMillis();
		float x = photo.getWidth() / 2f, y = photo.getHeight() / 2f;
		// A down and an up 50 ms apart at the photo's centre make one tap.
		photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(show.get().isFinishing());
		// The screen is destroyed before its 2 s delay ends. The idle below then runs past it, and
		// the scheduled start must not fire on a destroyed screen.
		show.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(shadowOf(show.get()).getNextStartedActivity());
	}
}
