/*
 * Checks the user tab in MainActivity in both login states. Logged out, every personal row and the
 * main button lead to LoginActivity. Logged in, the profile fills from ShopServer's myhome reply
 * and each row opens its screen. A stale session code is dropped and the user is sent to log in.
 * openTab rebuilds MainActivity after any login, so the tab reads the session state set up before
 * it.
 */
package com.ellaza.zrdb.app.fragment;

import static com.ellaza.zrdb.app.Robo.shown;
import static com.ellaza.zrdb.app.Robo.started;
import static com.ellaza.zrdb.app.Robo.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ellaza.zrdb.app.MainActivity;
import com.ellaza.zrdb.app.MyApp;
import com.ellaza.zrdb.app.R;
import com.ellaza.zrdb.app.Robo;
import com.ellaza.zrdb.app.activity.user.SetItemActivity;
import com.ellaza.zrdb.app.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

	private static final String USER = "com.ellaza.zrdb.app.activity.user.";
	private static final String LOGIN = "com.ellaza.zrdb.app.LoginActivity";
	private MainActivity main;

	@Before
	public void server() throws Exception {
		ShopServer.start();
	}

	private void openTab() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_tab_user).performClick();
		// The login button is missing until the tab's view is created, so its lookup is checked
		// for null before isShown.
		until(() -> main.findViewById(R.id.user_login) != null && main.findViewById(R.id.user_login).isShown());
	}

	private String text(int id) {
		return ((TextView) shown(main, id)).getText().toString();
	}

	/**
	 * Returns the class name of the activity that the click started, so each row is checked by its
	 * destination alone.
	 */
	private String opens(int id) {
		shown(main, id).performClick();
		return started().getComponent().getClassName();
	}

	@Test
	public void loggedOutEveryRowAsksForLogin() {
		openTab();
		assertEquals("登录", text(R.id.user_login));
		assertEquals(View.GONE, main.findViewById(R.id.user_username).getVisibility());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.user_money).getVisibility());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.TextView_row_sign_on).getVisibility());
		// Every row here needs a uid, including the main button, which reads as login while logged
		// out.
		for (int id : new int[] { R.id.Row_indiana_record, R.id.Row_get_shop, R.id.Row_my_red_packet,
				R.id.Row_my_bask, R.id.Row_my_generalize, R.id.Row_address_manager, R.id.ll_my_score,
				R.id.user_share, R.id.user_login }) {
			assertEquals(LOGIN, opens(id));
		}
		// The profile and settings rows are expected to open without a login.
		assertEquals(USER + "PersonalInfoActivity", opens(R.id.ll_to_user_info));
		assertEquals(SetItemActivity.class.getName(), opens(R.id.user_function));
	}

	@Test
	public void loggedInShowsTheProfileAndShares() {
		until(Robo.login("13800000001", "123456")::isFinishing);
		openTab();
		// myhome replies with the user's profile minus mobile and password, and the name appearing
		// marks that the reply has been bound.
		until(() -> "幸运星".equals(text(R.id.user_username)));
		assertEquals("余额：88夺宝币", text(R.id.user_money));
		assertEquals("(120)", text(R.id.TextView_row_score_num));
		assertEquals("已签到 5 天", text(R.id.TextView_row_sign_on));
		// Once logged in, the same button reads as recharge and opens RechargeActivity.
		assertEquals("充值", text(R.id.user_login));
		assertEquals(USER + "RechargeActivity", opens(R.id.user_login));
		assertEquals(USER + "IndianaRecordActivity", opens(R.id.Row_indiana_record));
		assertEquals(USER + "WinningRecordActivity", opens(R.id.Row_get_shop));
		assertEquals(USER + "MyRedPacketActivity", opens(R.id.Row_my_red_packet));
		assertEquals(USER + "MyBaskListActivity", opens(R.id.Row_my_bask));
		assertEquals(USER + "GeneralizeActivity", opens(R.id.Row_my_generalize));
		assertEquals(USER + "AddressManagerActivity", opens(R.id.Row_address_manager));
		assertEquals(USER + "MyScoreActivity", opens(R.id.ll_my_score));
		assertEquals(USER + "PersonalInfoActivity", opens(R.id.ll_to_user_info));

		shown(main, R.id.user_share).performClick();
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// createChooser wraps the send intent under EXTRA_INTENT, so the subject and body are read
		// from the inner intent.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("一起来夺宝", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// ShopServer's share endpoint appends "&uid=" plus the posted yhid to the url, so 1001
		// must be the logged-in uid. The body is the text and the url joined by a newline.
		assertEquals("一元就能赢大奖，快来试试手气！\nhttp://shop.example/?/page/invite&uid=1001",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aStaleLoginIsDroppedAndAskedForAgain() {
		until(Robo.login("13800000001", "123456")::isFinishing);
		// Replacing the code after login leaves a session whose code no longer matches, so myhome
		// answers 302.
		MyApp.code = "stale";
		openTab();
		assertEquals(LOGIN, started().getComponent().getClassName());
		assertNull(MyApp.uid);
		assertNull(SharedPreferencesUtil.read(main, "UID"));
		// After the stale login is dropped, the tab is expected to fall back to its logged-out
		// button.
		assertTrue(main.findViewById(R.id.user_login).isShown());
	}
}
