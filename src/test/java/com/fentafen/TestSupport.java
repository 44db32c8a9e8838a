package com.fentafen;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Paths;
import java.util.concurrent.Callable;

import backend.BackendServer;

/** Starts the backend stand-in for the tests and waits for the app's background tasks. */
public final class TestSupport {

	private static BackendServer backend;

	private TestSupport() {
	}

	/** Starts the stand-in once per sandbox on a free loopback port and points the app at it. */
	public static synchronized BackendServer backend() {
		if (backend == null) {
			try {
				backend = new BackendServer(Paths.get("stubs/server/backend"));
				System.setProperty("api.host", backend.start(0));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return backend;
	}

	/** Runs the main looper until the condition holds; the app's tasks answer on the main thread. */
	public static void waitFor(Callable<Boolean> condition) {
		long deadline = System.currentTimeMillis() + 15000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > deadline) fail("timed out waiting for the app");
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
