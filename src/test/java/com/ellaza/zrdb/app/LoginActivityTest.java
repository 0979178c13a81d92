/*
 * Drives LoginActivity through Robo.login against ShopServer, which is started before each test. A
 * successful login fills MyApp's static fields and the stored preferences, then finishes the
 * screen. A refused or empty login shows a toast and stores nothing.
 */
package com.ellaza.zrdb.app;

import static com.ellaza.zrdb.app.Robo.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.ellaza.zrdb.app.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void server() throws Exception {
		ShopServer.start();
	}

	@Test
	public void loginStoresTheUserAndCloses() {
		LoginActivity login = Robo.login("13800000001", "123456");
		// Finishing signals that the server's reply has been handled. Checking earlier would find
		// nothing stored yet.
		until(login::isFinishing);
		Context app = RuntimeEnvironment.getApplication();
		// The uid in memory and in preferences must agree, and the stored code must match
		// MyApp.code.
		assertEquals("1001", MyApp.uid);
		assertEquals("1001", SharedPreferencesUtil.read(app, "UID"));
		assertEquals(MyApp.code, SharedPreferencesUtil.read(app, "CODE"));
	}

	@Test
	public void refusedLoginToastsTheServersMessage() {
		LoginActivity wrong = Robo.login("13800000001", "000000");
		until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
		// A refused login leaves the screen open for another try.
		assertFalse(wrong.isFinishing());

		// Cleared, so the wait below passes only on a new toast and not on the previous error.
		ShadowToast.reset();
		Robo.login("", "");
		until(() -> ShadowToast.getTextOfLatestToast() != null);
		// Empty fields get this prompt.
		assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
		// Neither failed attempt stores a user id.
		assertNull(SharedPreferencesUtil.read(RuntimeEnvironment.getApplication(), "UID"));
	}
}
