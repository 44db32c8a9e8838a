/*
 * Launches the app through the package manager's launch intent and expects WelComeActivity to
 * start PrivacyActivity 5 s after onCreate. answerConsent builds the consent screen from that
 * intent, taps a button, and hands the result back with receiveResult. Agreeing must start
 * MainActivity and be remembered, so a later launch skips consent. Declining finishes without
 * starting anything and leaves the consent flag unset. Leaving during the delay must cancel the
 * scheduled step.
 */
package com.fentafen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fentafen.activity.MainActivity;
import com.fentafen.activity.PrivacyActivity;
import com.fentafen.activity.WelComeActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The welcome screen asks for privacy consent once; agreeing opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

	/** Starts the app as a launcher does, from the manifest's launcher activity. */
	private WelComeActivity launchAndWait() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The cast below fails if the manifest's launcher is not WelComeActivity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// onCreate schedules the consent step; measuring starts there
		WelComeActivity welcome = (WelComeActivity) Robolectric.buildActivity(launcher, launch).create().get();
		// 4900 ms, then a peek that leaves the queue alone, then 100 ms more: the step fires at
		// 5000 ms and not before.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertNull("nothing opens before 5 s", shadowOf(welcome).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return welcome;
	}

	/** Answers the consent screen by tapping one of its buttons and hands its result back. */
	private void answerConsent(WelComeActivity welcome, int button) {
		// Consumes the consent intent, so the next getNextStartedActivity returns what comes after
		// it.
		Intent asked = shadowOf(welcome).getNextStartedActivity();
		assertEquals(PrivacyActivity.class.getName(), asked.getComponent().getClassName());
		PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, asked).setup().get();
		privacy.findViewById(button).performClick();
		assertTrue(privacy.isFinishing());
		ShadowActivity shadow = shadowOf(privacy);
		// Delivers the consent screen's result code and data to the welcome screen's
		// onActivityResult.
		shadowOf(welcome).receiveResult(asked, shadow.getResultCode(), shadow.getResultIntent());
	}

	@Test
	public void agreeingOpensTheMainScreenAndIsRemembered() throws Exception {
		// The main screen built below loads the shop, so the backend must be running.
		TestSupport.backend();
		WelComeActivity welcome = launchAndWait();
		answerConsent(welcome, R.id.iv_agress);
		Intent main = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(welcome.isFinishing());
		MainActivity mainScreen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		assertEquals(3, mainScreen.getTabWidget().getTabCount());

		// A second launch in the same sandbox, once consent has been given, must go straight to
		// the main screen.
		WelComeActivity again = launchAndWait();
		assertEquals("the next launch goes straight to the main screen", MainActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void decliningClosesTheApp() throws Exception {
		WelComeActivity welcome = launchAndWait();
		answerConsent(welcome, R.id.iv_exit);
		assertNull(shadowOf(welcome).getNextStartedActivity());
		assertTrue(welcome.isFinishing());
		assertFalse(AppContext.mSharePreferenceUtils.hasAgressPrivacy());
	}

	@Test
	public void leavingDuringTheDelayOpensNothing() {
		// setup runs the full start; back is pressed and the screen destroyed before its 5 s step
		// fires.
		ActivityController<WelComeActivity> welcome = Robolectric.buildActivity(WelComeActivity.class).setup();
		welcome.get().onBackPressed();
		welcome.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull(shadowOf(welcome.get()).peekNextStartedActivity());
	}
}
