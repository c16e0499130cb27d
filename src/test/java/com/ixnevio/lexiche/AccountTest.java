/*
 * Robolectric flows for registering and logging in, both started from MainActivity's avatar entry.
 * Registration checks each local check and each server reply in turn, then logs in with the new
 * account and expects sappid "1002" to be stored. The login test tries a wrong then a right
 * password, expects sappid "1001", and confirms that the back control and the back key each return
 * to MainActivity.
 */
package com.ixnevio.lexiche;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.KeyEvent;

import com.ixnevio.lexiche.login.Login;
import com.ixnevio.lexiche.login.Register;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The account: a new user registers from MainActivity, and a user logs in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * wode_touxiang falls to MainActivity's default case, which opens Login.
	 */
	private static Login openLogin() {
		return Screens.fromMain(R.id.wode_touxiang, Login.class);
	}

	/** Clicks id and waits for the toast its reply shows. */
	private static void clickAndWait(Activity a, int id, String toast) throws Exception {
		// The toast is reset so that an earlier toast cannot satisfy the wait, since server
		// replies arrive asynchronously.
		ShadowToast.reset();
		Screens.click(a, id);
		Screens.waitFor(() -> Screens.toast() != null);
		assertEquals(toast, Screens.toast());
	}

	@Test
	public void newUserRegistersAndCanLogIn() throws Exception {
		Login login = openLogin();
		Screens.click(login, R.id.login_register);
		Register reg = Screens.next(login, Register.class);

		Screens.click(reg, R.id.register_getcode);
		// An empty phone is refused locally, so the toast is read at once without waiting.
		assertEquals("请输入手机号！", Screens.toast());
		Screens.type(reg, R.id.register_phonenum, "13800000000");
		// The first number is already registered and must be refused; the second gets a code.
		clickAndWait(reg, R.id.register_getcode, "用户名已存在，请重新注册！");
		Screens.type(reg, R.id.register_phonenum, "13900000000");
		clickAndWait(reg, R.id.register_getcode, "验证码获取成功，请耐心等待！");

		// The code is the one the test server issued for that phone.
		Screens.type(reg, R.id.register_code, backend.Backend.codeFor("13900000000"));
		Screens.click(reg, R.id.register_send);
		assertEquals("请填写密码！", Screens.toast());
		Screens.type(reg, R.id.register_password, "secret");
		// The repeat differs from the password only in case, which checks that the comparison is
		// case-sensitive.
		Screens.type(reg, R.id.register_passwordagain, "secreT");
		Screens.click(reg, R.id.register_send);
		assertEquals("密码输入有误！", Screens.toast());
		Screens.type(reg, R.id.register_passwordagain, "secret");
		clickAndWait(reg, R.id.register_send, "注册成功！");

		login = Screens.next(reg, Login.class);
		Screens.type(login, R.id.login_et1, "13900000000");
		Screens.type(login, R.id.login_et2, "secret");
		clickAndWait(login, R.id.login_start, "登录成功！");
		// A successful login saves sappid in the "username" preferences.
		assertEquals("1002", Screens.app().getSharedPreferences("username", 0).getString("sappid", ""));
	}

	@Test
	public void userLogsInAndBackReturnsToMain() throws Exception {
		Login login = openLogin();
		Screens.type(login, R.id.login_et1, "13800000000");
		Screens.type(login, R.id.login_et2, "654321");
		clickAndWait(login, R.id.login_start, "用户名密码错误！");
		Screens.type(login, R.id.login_et2, "123456");
		clickAndWait(login, R.id.login_start, "登录成功！");
		assertEquals("1001", Screens.app().getSharedPreferences("username", 0).getString("sappid", ""));
		Screens.next(login, MainActivity.class);

		login = openLogin();
		Screens.click(login, R.id.login_back);
		Screens.next(login, MainActivity.class);
		// onKeyDown is called directly; each return is checked by asserting that the next started
		// activity is MainActivity.
		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Screens.next(login, MainActivity.class);
	}
}
