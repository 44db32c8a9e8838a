package com.fentafen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowActivity;

/** Job 1: the welcome screen asks for privacy consent once; agreeing opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

	private WelComeActivity launchAndWait() {
		// onCreate schedules the consent step; measuring starts there
		WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).create().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertNull("nothing opens before 5 s", shadowOf(welcome).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return welcome;
	}

	/** Answers the consent screen by tapping one of its buttons and hands its result back. */
	private void answerConsent(WelComeActivity welcome, int button) {
		Intent asked = shadowOf(welcome).getNextStartedActivity();
		assertEquals(PrivacyActivity.class.getName(), asked.getComponent().getClassName());
		PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, asked).setup().get();
		privacy.findViewById(button).performClick();
		assertTrue(privacy.isFinishing());
		ShadowActivity shadow = shadowOf(privacy);
		shadowOf(welcome).receiveResult(asked, shadow.getResultCode(), shadow.getResultIntent());
	}

	@Test
	public void agreeingOpensTheMainScreenAndIsRemembered() {
		WelComeActivity welcome = launchAndWait();
		answerConsent(welcome, R.id.iv_agress);
		assertEquals(MainActivity.class.getName(),
				shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertTrue(welcome.isFinishing());

		WelComeActivity again = launchAndWait();
		assertEquals("the next launch goes straight to the main screen", MainActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void decliningClosesTheApp() {
		WelComeActivity welcome = launchAndWait();
		answerConsent(welcome, R.id.iv_exit);
		assertNull(shadowOf(welcome).getNextStartedActivity());
		assertTrue(welcome.isFinishing());
		assertFalse(AppContext.mSharePreferenceUtils.hasAgressPrivacy());
	}
}
