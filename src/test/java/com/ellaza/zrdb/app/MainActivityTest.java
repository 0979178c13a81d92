/*
 * Checks how MainActivity picks its tab from the KEY_ACTION extra, both for intents delivered to a
 * running activity and for a fresh start, and checks that MyApp restores the logged-in user from
 * preferences. Tab contents appear after asynchronous work, so each check first waits with
 * Robo.until. Robo.shown picks the visible copy of ids that several tabs share.
 */
package com.ellaza.zrdb.app;

import static com.ellaza.zrdb.app.Robo.shown;
import static com.ellaza.zrdb.app.Robo.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ellaza.zrdb.app.constants.AppIntent;
import com.ellaza.zrdb.app.util.SharedPreferencesUtil;
import com.ellaza.zrdb.app.widget.xlistview.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void server() throws Exception {
		ShopServer.start();
	}

	@Test
	public void startsOnTheFirstTabAndKeyActionPicksTheTab() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		// Waits for the first tab's grid before checking which tab is selected.
		until(() -> main.findViewById(R.id.gridview) != null);
		assertTrue(main.findViewById(R.id.main_tab_class).isSelected());
		assertTrue(shown(main, R.id.xlistview) instanceof XListView);

		// newIntent delivers the intent to the same activity, as when it is brought back with new
		// extras. The value 4 selects the user tab.
		controller.newIntent(AppIntent.getMainActivity(main).putExtra("KEY_ACTION", 4));
		until(() -> main.findViewById(R.id.user_login) != null);
		assertTrue(shown(main, R.id.user_login).isShown());
		assertTrue(main.findViewById(R.id.main_tab_user).isSelected());

		// The value 0 returns to the first tab, whose search bar then shows.
		controller.newIntent(AppIntent.getMainActivity(main).putExtra("KEY_ACTION", 0));
		until(() -> main.findViewById(R.id.main_tab_class).isSelected());
		assertTrue(shown(main, R.id.layout_search).isShown());

		// After logout the settings screen starts it anew with KEY_ACTION 4.
		Intent afterLogout = AppIntent.getMainActivity(main).putExtra("KEY_ACTION", 4);
		// A newly built activity must honour the same extra at creation, not only through
		// newIntent.
		MainActivity again = Robolectric.buildActivity(MainActivity.class, afterLogout).setup().get();
		until(() -> again.findViewById(R.id.main_tab_user).isSelected());
		assertTrue(shown(again, R.id.user_login).isShown());
	}

	@Test
	public void storedLoginIsRestoredAtStart() throws Exception {
		MyApp app = (MyApp) RuntimeEnvironment.getApplication();
		// The first onCreate runs with nothing stored, so uid stays null.
		app.onCreate();
		assertNull(MyApp.uid);
		SharedPreferencesUtil.write(app, "UID", "1001");
		SharedPreferencesUtil.write(app, "CODE", "c0de");
		// Calling onCreate again re-reads the values written just above into MyApp's static
		// fields.
		app.onCreate();
		assertEquals("1001", MyApp.uid);
		assertEquals("c0de", MyApp.code);
		// getVersionCode gives the string "1.0", the same version the settings list shows as v1.0.
		assertEquals("1.0", app.getVersionCode());
	}
}
