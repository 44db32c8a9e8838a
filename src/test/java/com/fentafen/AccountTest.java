/*
 * Robolectric tests of logging in and registering, with TestSupport's backend() called before each
 * test. Helpers open a screen, type into its fields and click its button. waitFor then waits until
 * a condition holds, such as the screen finishing or a given toast appearing. Accounts are made
 * through the screens or directly with APIClient.doRegister. The tests check the stored login
 * user, the toast texts and whether the screen closed.
 */
package com.fentafen;

import static com.fentafen.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fentafen.activity.AssessActivity;
import com.fentafen.activity.LoginActivity;
import com.fentafen.activity.RegisterActivity;
import com.fentafen.api.APIClient;
import com.fentafen.util.DataParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Logging in, kept across a restart, and registering. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Before
	public void startBackend() {
		backend();
	}

	/**
	 * Expects the id to name an EditText on that screen; any other view type fails the cast.
	 */
	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static LoginActivity logIn(String name, String password) {
		// setup() takes the activity through create, start and resume, so the injected views and
		// the click listener are in place before typing.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.edt_user_name, name);
		type(login, R.id.edt_user_psw, password);
		login.findViewById(R.id.bt_login).performClick();
		return login;
	}

	private static RegisterActivity register(boolean agree, String name, String password, String again) {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		((CheckBox) register.findViewById(R.id.agree)).setChecked(agree);
		type(register, R.id.edt_user_name, name);
		type(register, R.id.edt_user_psw, password);
		type(register, R.id.edt_rep_psw, again);
		register.findViewById(R.id.bt_register).performClick();
		return register;
	}

	@Test
	public void rightPasswordLogsInAndStaysLoggedInAfterARestart() {
		new APIClient(RuntimeEnvironment.getApplication()).doRegister("alice", "wonder");
		LoginActivity login = logIn("alice", "wonder");
		// Login runs in a background task, so the test waits for the screen to finish, which
		// LoginActivity does only on code 0.
		waitFor(login::isFinishing);
		assertEquals("alice", AppContext.getInstance().getLoginUser().getName());
		String id = AppContext.getInstance().getLoginUser().getUserid();
		assertFalse(id.isEmpty());

		// a restart: the memory is gone, the app starts again from its cache
		ReflectionHelpers.setField(AppContext.getInstance(), "loginUser", null);
		AppContext.getInstance().onCreate();
		assertEquals(id, AppContext.getInstance().getLoginUser().getUserid());
		assertEquals("alice", AppContext.getInstance().getLoginUser().getName());
	}

	@Test
	public void wrongPasswordIsRefused() {
		new APIClient(RuntimeEnvironment.getApplication()).doRegister("bob", "right");
		LoginActivity login = logIn("bob", "wrong");
		// The failure toast is the sign that the reply has arrived, so only after it can the test
		// check that the screen stayed open.
		waitFor(() -> "登录失败，用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		// The refused login stores nothing, so the login user is still null.
		assertNull(AppContext.getInstance().getLoginUser());
	}

	@Test
	public void registeringANewNameLetsItLogIn() {
		RegisterActivity register = register(true, "carol", "pw1", "pw1");
		waitFor(register::isFinishing);
		assertEquals("注册成功!", ShadowToast.getTextOfLatestToast());
		// A new login screen using the fresh name must finish, which shows the registration
		// reached the backend.
		waitFor(logIn("carol", "pw1")::isFinishing);
		assertEquals("carol", AppContext.getInstance().getLoginUser().getName());
	}

	@Test
	public void registerChecksEachFieldInOrderBeforeSending() {
		// Each call opens a new screen and changes one input. The toast names the first check that
		// fails, in this order: agree box, name, password, repeated password, match.
		register(false, "", "", "");
		assertEquals("请您阅读并同意用户隐私政策", ShadowToast.getTextOfLatestToast());
		register(true, "", "a", "a");
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		register(true, "dave", "", "a");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		register(true, "dave", "a", "");
		assertEquals("请再次输入密码", ShadowToast.getTextOfLatestToast());
		register(true, "dave", "a", "b");
		assertEquals("两次密码输入不一致!", ShadowToast.getTextOfLatestToast());
		// Registering dave now returns error code "0", which shows none of the five attempts above
		// reached the backend.
		assertEquals("nothing was sent, so the name is free", "0",
				DataParser.parserSimpleResult(new APIClient(RuntimeEnvironment.getApplication())
						.doRegister("dave", "a").getBytes()).getErrorCode());
	}

	@Test
	public void aTakenNameShowsTheServersMessage() {
		new APIClient(RuntimeEnvironment.getApplication()).doRegister("erin", "x");
		RegisterActivity register = register(true, "erin", "y", "y");
		// For a taken name, the screen shows the server's own message text and stays open.
		waitFor(() -> "该用户名已被注册".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(register.isFinishing());
	}

	@Test
	public void thePrivacyLinkOpensThePolicy() {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// Checks only which activity was started, by reading the shadow's next started intent.
		register.findViewById(R.id.privacy).performClick();
		assertEquals(AssessActivity.class.getName(),
				shadowOf(register).getNextStartedActivity().getComponent().getClassName());
	}
}
