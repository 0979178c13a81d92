/*
 * Tests SetItemActivity's settings list against ShopServer, reading rows through the list's
 * adapter and clicking them with performItemClick. open builds a fresh activity and waits for the
 * row count the login state calls for. click returns the next intent the app started, consuming
 * one started intent per click. The cases cover the pages each row opens, the row shift and
 * cleanup around logout, the three version-check answers, and clearing the cache directory.
 */
package com.ellaza.zrdb.app.activity.user;

import static com.ellaza.zrdb.app.Robo.started;
import static com.ellaza.zrdb.app.Robo.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaza.zrdb.app.InnerWebActivity;
import com.ellaza.zrdb.app.MainActivity;
import com.ellaza.zrdb.app.MyApp;
import com.ellaza.zrdb.app.R;
import com.ellaza.zrdb.app.Robo;
import com.ellaza.zrdb.app.activity.user.bean.SetItemBean;
import com.ellaza.zrdb.app.dialog.MyDialog;
import com.ellaza.zrdb.app.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class SetItemActivityTest {

	/**
	 * Replaced by each call to open, so after a second open it refers to the newest screen.
	 */
	private SetItemActivity settings;
	private ListView list;

	@Before
	public void server() throws Exception {
		ShopServer.start();
	}

	private void open(int rows) {
		settings = Robolectric.buildActivity(SetItemActivity.class).setup().get();
		list = (ListView) settings.findViewById(R.id.listview_setItem);
		// The adapter fills after setup, so the count is polled. There are 8 rows when logged out
		// and 9 when logged in.
		until(() -> list.getAdapter().getCount() == rows);
	}

	private SetItemBean row(int position) {
		return (SetItemBean) list.getAdapter().getItem(position);
	}

	private Intent click(int position) {
		// The position doubles as the id, and no row view is passed.
		list.performItemClick(null, position, position);
		return started();
	}

	@Test
	public void rowsOpenTheirPages() {
		open(8);
		String[] titles = { "帮助中心", "意见反馈", "清除缓存", "版本更新", "关于我们", "服务协议", "常见问题", "联系客服" };
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], row(i).getTitle());
		}
		// Row 3 shows the app's version as its second title.
		assertEquals("当前版本 v1.0", row(3).getTitle2());
		// The logout button stays hidden when no user is logged in.
		assertEquals(View.GONE, settings.findViewById(R.id.tv_back_login).getVisibility());

		Intent help = click(0);
		assertEquals(InnerWebActivity.class.getName(), help.getComponent().getClassName());
		assertEquals("帮助中心", help.getStringExtra("KEY_TITLE"));
		assertEquals("http://shop.example/?/page/help", help.getStringExtra("KEY_URL"));
		assertEquals("com.ellaza.zrdb.app.activity.user.GiveSuggestionActivity", click(1).getComponent().getClassName());
		// The page title differs from the row's own title, 关于我们.
		Intent about = click(4);
		assertEquals("关于众人夺宝", about.getStringExtra("KEY_TITLE"));
		assertEquals("http://shop.example/?/page/about", about.getStringExtra("KEY_URL"));
		// By the time the page starts, the latest dialog is no longer showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("http://shop.example/?/page/service", click(5).getStringExtra("KEY_URL"));
		assertEquals("http://shop.example/?/page/contact", click(7).getStringExtra("KEY_URL"));

		// Building InnerWebActivity from the same intent checks that it reads both extras: the
		// title goes to the bar and the URL to the WebView.
		InnerWebActivity web = Robolectric.buildActivity(InnerWebActivity.class, about).setup().get();
		assertEquals("关于众人夺宝", ((TextView) web.findViewById(R.id.Nav_title)).getText());
		assertEquals("http://shop.example/?/page/about",
				shadowOf((WebView) web.findViewById(R.id.inner_webview)).getLastLoadedUrl());
	}

	@Test
	public void loggedInRowsShiftAndLogoutClearsTheUser() {
		// Waits for the login to finish, so the settings list is built for a logged-in user.
		until(Robo.login("13800000001", "123456")::isFinishing);
		// Cart values are seeded so the logout checks below can see them cleared.
		SharedPreferencesUtil.writeInt(RuntimeEnvironment.getApplication(), "CAR_NUM", 3);
		SharedPreferencesUtil.write(RuntimeEnvironment.getApplication(), "CAR_LIST", "[1]");
		open(9);
		// When logged in, row 0 is the profile row and every other row moves down one. Help is
		// then at 1, and 常见问题 is at 7 instead of 6.
		assertEquals("编辑个人资料", row(0).getTitle());
		assertEquals("com.ellaza.zrdb.app.activity.user.PersonalInfoActivity", click(0).getComponent().getClassName());
		assertEquals("帮助中心", click(1).getStringExtra("KEY_TITLE"));
		Intent serverRow = click(7);
		assertEquals("常见问题", serverRow.getStringExtra("KEY_TITLE"));
		assertEquals("http://shop.example/?/page/faq", serverRow.getStringExtra("KEY_URL"));

		// Logout sends the user back to MainActivity on its user tab.
		settings.findViewById(R.id.tv_back_login).performClick();
		Intent home = started();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(4, home.getIntExtra("KEY_ACTION", -1));
		// CLEAR_TOP drops any screens above an existing MainActivity instead of stacking a new
		// one.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(settings.isFinishing());
		assertNull(MyApp.uid);
		assertNull(SharedPreferencesUtil.read(settings, "UID"));
		assertNull(SharedPreferencesUtil.read(settings, "CODE"));
		assertNull(SharedPreferencesUtil.read(settings, "CAR_LIST"));
		// CAR_NUM reads 0 rather than the -1 default, so logout writes 0 instead of removing the
		// key.
		assertEquals(0, SharedPreferencesUtil.readInt(settings, "CAR_NUM", -1));
	}

	@Test
	public void versionCheckAnswersByTheAppsVersion() {
		// The installed version name is changed before each open, since the reply depends on it.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.ellaza.zrdb.app").versionName = "1.2";
		open(8);
		// Row 3 is the version row, and its answer arrives asynchronously.
		list.performItemClick(null, 3, 3);
		until(() -> ShadowToast.getTextOfLatestToast() != null);
		// At version 1.2, no update is offered.
		assertEquals("不需要更新", ShadowToast.getTextOfLatestToast());

		shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo("com.ellaza.zrdb.app").versionName = "1.0";
		open(8);
		list.performItemClick(null, 3, 3);
		// At version 1.0, an update is offered that can be cancelled.
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("取消", update.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		assertTrue(shadowOf(update).isCancelable());
		// Accepting opens the download page through ACTION_VIEW.
		update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent download = started();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://shop.example/?/page/download", download.getDataString());

		shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo("com.ellaza.zrdb.app").versionName = "0.9";
		open(8);
		list.performItemClick(null, 3, 3);
		// The earlier dialog stays the latest until the new one appears, so the wait is for a
		// different dialog.
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != update);
		AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
		// At version 0.9, the update is forced: the cancel button is gone and the dialog cannot be
		// dismissed.
		assertEquals("立即更新", forced.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		assertEquals(View.GONE, forced.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		assertFalse(shadowOf(forced).isCancelable());
	}

	@Test
	public void clearingTheCacheAsksThenShowsTheNewSize() throws Exception {
		File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pages");
		cache.mkdirs();
		// setLength makes the file exactly 2 × 1024 × 1024 bytes without writing data, which the
		// row shows as 2.0MB.
		try (RandomAccessFile file = new RandomAccessFile(new File(cache, "page.html"), "rw")) {
			file.setLength(2 * 1024 * 1024);
		}
		open(8);
		assertEquals("2.0MB", row(2).getTitle2());
		// Row 2 is the cache row. Clicking it asks before anything is cleared.
		list.performItemClick(null, 2, 2);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof MyDialog && dialog.isShowing());
		assertEquals("确定要清空缓存吗？", ((TextView) dialog.findViewById(R.id.dialog_my_msg)).getText());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_my_right).getVisibility());
		// The left button confirms here. Afterwards the row shows 0B, the dialog is dismissed and
		// the pages directory is deleted.
		dialog.findViewById(R.id.dialog_my_left).performClick();
		assertEquals("0B", row(2).getTitle2());
		assertFalse(dialog.isShowing());
		assertFalse(cache.exists());
	}
}
