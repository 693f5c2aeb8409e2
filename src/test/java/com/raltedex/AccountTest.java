/*
 * Drives the account screens under Robolectric against the test server kept by ServerTest. Each
 * test clicks views and types text, then checks the intents started, the toasts, the result codes,
 * and the user held by App, LocalUserModelDao and SharedPreferencesWrap. Tests share the App
 * singleton, so they call clearAppsLocalUserModel before logging the same mobile in again. Screens
 * opened for a result are built from the recorded intent, and their result is handed back by hand
 * with receiveResult.
 */
package com.raltedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.raltedex.app.App;
import com.raltedex.dao.LocalUserModelDao;
import com.raltedex.dial.SharedPreferencesWrap;
import com.raltedex.model.LocalUserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.elmerio.niuba.R;

/**
 * The account jobs against stubs/server: log in, register, dial account, log out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTest
{
	@Test
	public void logInCreatesTheAccountThenOpensTheMainScreen() throws Exception
	{
		// The first log-in with an unknown mobile creates that user on the server, as the count
		// check further down confirms.
		LoginNewActivity1 login = logIn("13900000001", "pw1");
		Intent main = awaitStarted(login);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// CLEAR_TASK together with NEW_TASK starts the main screen in a fresh task, with the
		// log-in screen removed from it.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, main.getFlags());
		LocalUserModel user = App.getApplication().getmLocalUser();
		assertEquals("13900000001", user.getUser_mobile());
		assertEquals("pw1", user.getUser_pwd());
		// The stored user id must equal the server's uid for that mobile, so the local model comes
		// from the server's answer.
		assertEquals(server.store().userByMobile("13900000001").uid, LocalUserModelDao.getModel().getUser_id());

		// Drops the logged-in user before logging in a second time with the same credentials.
		App.getApplication().clearAppsLocalUserModel();
		LoginNewActivity1 again = logIn("13900000001", "pw1");
		assertEquals(MainActivity.class.getName(), awaitStarted(again).getComponent().getClassName());
		// The second log-in reuses the account: the server still holds exactly one user.
		assertEquals(1, server.store().users().size());
	}

	@Test
	public void logInRefusesWhatTheCodeOrTheServerRejects() throws Exception
	{
		// Three inputs are refused with a toast: an empty mobile, a malformed number, and a
		// password containing a space.
		logIn("", "pw1");
		assertEquals("手机号码或者密码不能为空！", ShadowToast.getTextOfLatestToast());
		logIn("23900000002", "pw1");
		assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
		logIn("13900000002", "p w");
		assertEquals("密码不能包含空格", ShadowToast.getTextOfLatestToast());

		// Creates the account with pw1, so the next attempt meets an existing user with a
		// different password.
		assertEquals(MainActivity.class.getName(), awaitStarted(logIn("13900000002", "pw1")).getComponent().getClassName());
		App.getApplication().clearAppsLocalUserModel();
		LoginNewActivity1 wrong = logIn("13900000002", "other");
		awaitToast("密码错误");
		// A rejected password must neither open another screen nor set a local user.
		assertNull(shadowOf(wrong).getNextStartedActivity());
		assertNull(App.getApplication().getmLocalUser());
	}

	@Test
	public void registerWithACodeAndACardThenLogIn() throws Exception
	{
		LoginNewActivity1 login = Robolectric.buildActivity(LoginNewActivity1.class).setup().get();
		// The title's right area opens one-key registration and finishes the log-in screen.
		login.findViewById(R.id.ll_title_right).performClick();
		Intent open = shadowOf(login).getNextStartedActivity();
		assertEquals(OneKeyRegisterActivity.class.getName(), open.getComponent().getClassName());
		assertTrue(login.isFinishing());

		OneKeyRegisterActivity register = Robolectric.buildActivity(OneKeyRegisterActivity.class, open).setup().get();
		type(register, R.id.act_register_dial_et_phone_number, "13900000003");
		register.findViewById(R.id.act_register_dial_btn_send_validate).performClick();
		awaitToast("发送验证码成功");
		// The server's store records each code it sends, so the test can type the real one.
		String code = server.store().sentCode("13900000003");
		assertNotNull(code);
		// The send button stays disabled after a successful send.
		assertFalse(register.findViewById(R.id.act_register_dial_btn_send_validate).isEnabled());

		type(register, R.id.act_register_dial_et_card_number, "C1");
		type(register, R.id.act_register_dial_et_password, "pw3");
		// Picks a code that is certain to differ from the one sent, whatever that code is.
		type(register, R.id.act_register_dial_et_validate_code, code.equals("000000") ? "111111" : "000000");
		register.findViewById(R.id.act_register_dial_tv_register).performClick();
		awaitToast("验证码错误");
		// A wrong code must leave nobody logged in.
		assertNull(App.getApplication().getmLocalUser());

		type(register, R.id.act_register_dial_et_validate_code, code);
		register.findViewById(R.id.act_register_dial_tv_register).performClick();
		assertEquals(MainActivity.class.getName(), awaitStarted(register).getComponent().getClassName());
		// Besides opening the main screen, registration finishes with result code 10.
		assertEquals(10, shadowOf(register).getResultCode());
		assertEquals("13900000003", App.getApplication().getmLocalUser().getUser_mobile());
		// Registration also stores the mobile and the server's dial account in shared preferences.
		assertEquals("13900000003", SharedPreferencesWrap.getInstance().getString("myPhoneNum"));
		assertEquals(server.store().userByMobile("13900000003").account, SharedPreferencesWrap.getInstance().getString("account"));
	}

	@Test
	public void registerADialAccountFromTheAccountTab() throws Exception
	{
		MainActivity main = loggedInMain("13900000004");
		main.findViewById(R.id.act_main01_tab_account).performClick();
		main.findViewById(R.id.act_main01_tv_register_dial).performClick();
		// The dial-registration screen is opened for a result, which is fed back to the main
		// screen below.
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(RegisterDialActivity.class.getName(), request.intent.getComponent().getClassName());

		RegisterDialActivity dial = Robolectric.buildActivity(RegisterDialActivity.class, request.intent).setup().get();
		type(dial, R.id.act_register_dial_et_phone_number, "13900000004");
		dial.findViewById(R.id.act_register_dial_btn_send_validate).performClick();
		awaitToast("发送验证码成功");
		type(dial, R.id.act_register_dial_et_card_number, "C4");
		type(dial, R.id.act_register_dial_et_password, "pw1");
		type(dial, R.id.act_register_dial_et_validate_code, server.store().sentCode("13900000004"));
		dial.findViewById(R.id.act_register_dial_tv_register).performClick();
		await(() -> dial.isFinishing());
		// Success finishes the screen with RESULT_CODE_REGISTER_SUCCESS and an intent carrying the
		// user name and password.
		assertEquals(RegisterDialActivity.RESULT_CODE_REGISTER_SUCCESS, shadowOf(dial).getResultCode());
		Intent data = shadowOf(dial).getResultIntent();
		assertEquals("13900000004", data.getStringExtra("extra_result_user_name"));
		assertEquals("pw1", data.getStringExtra("extra_result_password"));
		String account = server.store().userByMobile("13900000004").account;
		assertEquals(account, SharedPreferencesWrap.getInstance().getString("account"));

		// Delivering that result to the main screen must make the account tab show the dial
		// account.
		shadowOf(main).receiveResult(request.intent, RegisterDialActivity.RESULT_CODE_REGISTER_SUCCESS, data);
		assertEquals("拨号账号：" + account, ((TextView) main.findViewById(R.id.act_main01_tv_register_dial)).getText().toString());
	}

	@Test
	public void logOutFromTheAccountTab() throws Exception
	{
		MainActivity main = loggedInMain("13900000005");
		LoginNewActivity1 login = Robolectric.buildActivity(LoginNewActivity1.class).setup().get();
		main.findViewById(R.id.act_main01_tab_account).performClick();
		// Log-out finishes the main screen and clears both the in-memory and the stored user,
		// while an open log-in screen keeps running.
		main.findViewById(R.id.act_main01_tv_logout).performClick();
		await(() -> main.isFinishing());
		assertFalse(login.isFinishing());
		assertNull(App.getApplication().getmLocalUser());
		assertNull(LocalUserModelDao.getModel());

		// Runs the application's onCreate again. With no stored user, a new MainActivity finishes
		// itself and opens the log-in screen.
		App.getApplication().onCreate();
		MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(next.isFinishing());
		assertEquals(LoginNewActivity1.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void findPasswordSetsANewOneAndLogsInWithIt() throws Exception
	{
		// Creates an account with the password "old", then forgets the local user.
		assertEquals(MainActivity.class.getName(), awaitStarted(logIn("13900000006", "old")).getComponent().getClassName());
		App.getApplication().clearAppsLocalUserModel();

		LoginNewActivity1 login = Robolectric.buildActivity(LoginNewActivity1.class).setup().get();
		login.findViewById(R.id.act_login_tv_find_pwd).performClick();
		ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
		// Also takes the find-password intent off the plain started list, so the awaitStarted call
		// below only sees what comes later.
		shadowOf(login).getNextStartedActivity();
		FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class, request.intent).setup().get();
		type(find, R.id.act_find_pwd_et_mobile, "13900000006");
		find.findViewById(R.id.act_find_pwd_btn_send_code).performClick();
		awaitToast("发送验证码成功");
		type(find, R.id.act_find_pwd_et_code, server.store().sentCode("13900000006"));
		type(find, R.id.act_find_pwd_et_pwd, "new");
		find.findViewById(R.id.act_find_pwd_tv_submit).performClick();
		await(() -> find.isFinishing());
		assertEquals(FindPasswordActivity.RESULT_CODE_FIND_PWD_SUCCESS, shadowOf(find).getResultCode());

		// Handing the success result back to the log-in screen must log in with the new password
		// and open the main screen.
		shadowOf(login).receiveResult(request.intent, FindPasswordActivity.RESULT_CODE_FIND_PWD_SUCCESS, shadowOf(find).getResultIntent());
		assertEquals(MainActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
		assertEquals("new", App.getApplication().getmLocalUser().getUser_pwd());
	}
}
