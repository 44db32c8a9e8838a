/*
 * A single Robolectric test that installs a recording default handler, lets the application's
 * onCreate install AppException over it, opens a screen, and throws from a worker thread. It then
 * checks that the exception reached the recording handler and that the screen is finishing. The
 * earlier default handler is restored in finally, so later tests keep it.
 */
package com.fentafen;

import static org.junit.Assert.*;

import android.app.Activity;

import com.fentafen.activity.PrivacyActivity;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A crash still reaches the handler installed before the app's, and every screen closes. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlingTest {

	@Test
	public void uncaughtExceptionReachesEarlierHandlerAndFinishesActivities() throws Exception {
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		final AtomicReference<Throwable> seen = new AtomicReference<Throwable>();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				seen.set(ex);
			}
		});
		try {
			// the app starts over the recording handler, as it starts over the platform's
			RuntimeEnvironment.getApplication().onCreate();
			assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof AppException);
			// The screen is opened before the crash so that its finishing can be checked
			// afterwards.
			Activity screen = Robolectric.buildActivity(PrivacyActivity.class).setup().get();

			final RuntimeException crash = new RuntimeException("crash");
			Thread worker = new Thread(new Runnable() {
				@Override
				public void run() {
					throw crash;
				}
			});
			worker.start();
			// join waits for the thread to end; the uncaught exception has gone through the
			// default handler by then, so the checks below see the result.
			worker.join();

			assertSame(crash, seen.get());
			assertTrue(screen.isFinishing());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}
}
