package com.fentafen;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.net.URI;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

import com.fentafen.activity.ArticleFragmentActivity;
import com.fentafen.activity.MainActivity;
import com.fentafen.api.APIClient;
import com.fentafen.model.MagazineItem;
import com.fentafen.model.User;
import com.fentafen.util.DataParser;
import com.fentafen.widget.PullToRefreshViewPager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** Starts the backend stand-in for the tests and waits for the app's background tasks. */
public final class TestSupport {

	private static BackendServer backend;
	private static String host;

	private TestSupport() {
	}

	/** Starts the stand-in once per sandbox on a free loopback port and points the app at it. */
	public static synchronized BackendServer backend() {
		if (backend == null) {
			try {
				backend = new BackendServer(Paths.get("stubs/server/backend"));
				host = backend.start(0);
				System.setProperty("api.host", host);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return backend;
	}

	/** Runs the action while the backend is down, then starts it again where it was. */
	public static void whileBackendIsDown(Runnable action) throws Exception {
		int port = URI.create(host).getPort();
		backend().stop();
		try {
			action.run();
		} finally {
			backend().start(port);
		}
	}

	/**
	 * Runs the main looper, its clock moving on as the real one does, until the condition holds;
	 * the app's tasks answer on the main thread.
	 */
	public static void waitFor(Callable<Boolean> condition) {
		long deadline = System.currentTimeMillis() + 15000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > deadline) fail("timed out waiting for the app");
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The list's own adapter once a load has ended, without the pull-to-refresh header and footer. */
	public static ListAdapter loaded(final PullToRefreshListView list) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !list.isRefreshing() && list.getRefreshableView().getAdapter() != null;
			}
		});
		ListAdapter adapter = list.getRefreshableView().getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** The list's own adapter once it holds that many rows. */
	public static ListAdapter loaded(PullToRefreshListView list, int count) {
		waitFor(() -> loaded(list).getCount() == count);
		return loaded(list);
	}

	/**
	 * Drags a finger across the view in small steps and then far, as a user pulls it: dx and dy
	 * give the direction (for example 0, 1 pulls down) and the view gets the whole gesture.
	 */
	public static void pull(View view, int dx, int dy) {
		long time = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		int[] steps = { 0, 40, 60, 80, 1000 };
		for (int i = 0; i < steps.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * i, action,
					x + dx * steps[i], y + dy * steps[i], 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP,
				x + dx * 1000, y + dy * 1000, 0));
	}

	/** Scrolls the list to its end (1) or its start (-1), as a user does before pulling there. */
	public static PullToRefreshListView scrolled(PullToRefreshListView list, int direction) {
		for (int screen = 0; screen < 20; screen++) {
			list.getRefreshableView().scrollListBy(direction * list.getHeight());
		}
		return list;
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	public static boolean shown(View view, int id) {
		return view.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Registers the name on the backend and logs it in with the app's own client and parser. */
	public static User login(String name) {
		APIClient api = new APIClient(RuntimeEnvironment.getApplication());
		api.doRegister(name, "secret");
		User user = new User();
		user.userid = DataParser.parserRegister(api.doLogin(name, "secret").getBytes()).getUserid();
		user.setName(name);
		AppContext.getInstance().setLoginUser(user);
		return user;
	}

	/** A magazine as the shop lists it for the logged-in user (or a guest). */
	public static MagazineItem magazine(String id) {
		User user = AppContext.getInstance().getLoginUser();
		for (String type : new String[] { "1", "2" }) {
			String xml = new APIClient(RuntimeEnvironment.getApplication()).GetAllMagazine(20, 1,
					user == null ? "" : user.getUserid(), Integer.parseInt(type));
			for (MagazineItem item : DataParser.parserMagList(xml.getBytes())) {
				if (item.getMagazineId().equals(id)) return item;
			}
		}
		throw new IllegalArgumentException(id);
	}

	/** Opens the main screen on the tab, as long as the shop takes to fill its first list (1.5 s). */
	public static Activity openTab(int tab) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.getTabHost().setCurrentTab(tab);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		return main.getCurrentActivity();
	}

	/** Opens the article as the app does, with its id, magazine and type, once its page shows. */
	public static ArticleFragmentActivity openArticle(String id, String magazine, int type) {
		Intent intent = new Intent().putExtra("newid", id).putExtra("mid", magazine).putExtra("type", type);
		ArticleFragmentActivity article = Robolectric.buildActivity(ArticleFragmentActivity.class, intent).setup().get();
		ViewPager pages = ((PullToRefreshViewPager) article.findViewById(R.id.pull_refresh_viewpager)).getRefreshableView();
		waitFor(() -> pages.getAdapter() != null);
		return article;
	}
}
