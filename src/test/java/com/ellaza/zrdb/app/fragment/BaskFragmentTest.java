/*
 * Drives MainActivity's share-post tab with Robolectric against ShopServer. Each test starts the
 * server from its data file, builds the activity, opens the tab and then reads the XListView's
 * adapter. The three tests check paging and the screens a post opens, the empty view, and the
 * praise flow. The helpers skip the list's one header view, so post i sits at adapter position i +
 * 1 and the footer is the last position. The praise test logs in first, because ShopServer's
 * dian_zan answers 302 unless the code and yhid match a live session.
 */
package com.ellaza.zrdb.app.fragment;

import static com.ellaza.zrdb.app.Robo.shown;
import static com.ellaza.zrdb.app.Robo.started;
import static com.ellaza.zrdb.app.Robo.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.ellaza.zrdb.app.MainActivity;
import com.ellaza.zrdb.app.MyApp;
import com.ellaza.zrdb.app.R;
import com.ellaza.zrdb.app.Robo;
import com.ellaza.zrdb.app.activity.bask.bean.BaskListBean;
import com.ellaza.zrdb.app.util.SharedPreferencesUtil;
import com.ellaza.zrdb.app.widget.xlistview.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class BaskFragmentTest {

	private MainActivity main;
	private XListView list;

	@Before
	public void server() throws Exception {
		// Every start call reloads the data file and clears sessions, praises and counts, so no
		// login or praise carries over from an earlier test.
		ShopServer.start();
	}

	private void openTab() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_tab_bask).performClick();
		until(() -> main.findViewById(R.id.main_tab_bask).isSelected());
		list = shown(main, R.id.xlistview);
	}

	private int posts() {
		// The HeaderViewListAdapter's own count also includes the header and footer views, so the
		// wrapped adapter is asked for the posts alone.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	private BaskListBean post(int i) {
		return (BaskListBean) list.getAdapter().getItem(i + 1);
	}

	private View row(int i) {
		// A null convertView makes the adapter build and bind a fresh row on each call, so each
		// check reads the bean's current state rather than a view on screen.
		return list.getAdapter().getView(i + 1, null, list);
	}

	/** The footer: "查看更多" above the "没有更多了" marker. */
	private ViewGroup footer() {
		// The header view sits at position 0, and the footer is at count - 1.
		return (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	@Test
	public void postsArePagedByCountAndOpenTheirScreens() {
		openTab();
		// ShopServer pages posts ten at a time (PAGE_SIZE), so the first load stops at 10 and
		// leaves more to fetch.
		until(() -> posts() == 10);
		assertEquals(View.VISIBLE, footer().getChildAt(0).getVisibility());
		assertEquals(View.GONE, footer().getChildAt(1).getVisibility());

		// Position 3 is post index 2 once the header is skipped, and the test expects its id to be
		// 103.
		list.performItemClick(null, 3, 3);
		Intent details = started();
		assertEquals("com.ellaza.zrdb.app.activity.bask.BaskDetailsActivity", details.getComponent().getClassName());
		assertEquals("103", details.getStringExtra("BASK_ID"));
		row(0).findViewById(R.id.bask_item_comment).performClick();
		assertEquals("101", started().getStringExtra("SD_ID"));

		// Page 2 takes post indexes 10 up to min(20, total). With the twelve posts the test
		// expects, that is indexes 10 and 11, so the count reaches 12 and the last id is 112.
		footer().getChildAt(0).performClick();
		until(() -> posts() == 12);
		assertEquals("112", post(11).getSd_id());
		assertEquals(View.GONE, footer().getChildAt(0).getVisibility());
		assertEquals(View.VISIBLE, footer().getChildAt(1).getVisibility());

		// A pull asks for page 1 again, so the list goes back to ten posts starting at 101.
		Robo.pullDown(list);
		until(() -> posts() == 10);
		assertEquals("101", post(0).getSd_id());
	}

	@Test
	public void noPostsShowsTheEmptyViewThatGoesShopping() throws Exception {
		// With this file ShopServer finds no rows for page 1 and answers 404 with no data, which
		// the tab is expected to turn into its empty view.
		ShopServer.start("src/test/resources/no-posts.json");
		openTab();
		until(() -> main.findViewById(R.id.contanierEmpty).isShown());
		assertEquals("还没有分享晒单记录", ((TextView) shown(main, R.id.view_empty_txt_1)).getText());
		shown(main, R.id.view_empty_txt_goingShop).performClick();
		Intent home = started();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(0, home.getIntExtra("KEY_ACTION", -1));
		// With both flags, an existing MainActivity receives the intent rather than a new one
		// being stacked on top.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());
	}

	@Test
	public void praiseCountsOnceAndAStaleLoginGoesToLogin() {
		until(Robo.login("13800000001", "123456")::isFinishing);
		openTab();
		until(() -> posts() == 10);
		// ShopServer sets sd_type to 1 only when its praises set holds "uid:sd_id" for the asking
		// yhid, so 0 means this user has not praised the post.
		assertEquals("0", post(0).getSd_type());

		// Frames would otherwise run the praise animation, and the clock, through its second
		// before the row is looked at.
		ShadowChoreographer.setPaused(true);
		row(0).findViewById(R.id.bask_item_praise).performClick();
		// dian_zan raises the server's count from 0 to 1, and the bean is expected to show the new
		// count while frames are paused.
		until(() -> "1".equals(post(0).getZan_number()));
		assertEquals("1", post(0).getSd_type());
		assertEquals(View.VISIBLE, row(0).findViewById(R.id.bask_item_effect).getVisibility());
		ShadowChoreographer.setPaused(false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// Once the effect's second has passed, the isParise flag is expected to be cleared again,
		// while sd_type keeps the praise.
		assertFalse(post(0).isParise());
		assertEquals("赞 1", ((TextView) row(0).findViewById(R.id.bask_item_praise)).getText());

		row(0).findViewById(R.id.bask_item_praise).performClick();
		// A repeat praise is expected to toast the same text that dian_zan returns for a pair it
		// already holds, and to leave the count at 1.
		until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());
		assertEquals("1", post(0).getZan_number());

		// The next load carries the server's count and this user's praise.
		Robo.pullDown(list);
		until(() -> posts() == 10);
		assertEquals("1", post(0).getZan_number());
		assertEquals("1", post(0).getSd_type());

		// A pull within the praise effect's second empties the list before the effect ends.
		ShadowChoreographer.setPaused(true);
		row(2).findViewById(R.id.bask_item_praise).performClick();
		// The test expects 7 for post index 2, one more than the count the data file gives it.
		until(() -> "7".equals(post(2).getZan_number()));
		Robo.pullDown(list);
		ShadowChoreographer.setPaused(false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		until(() -> posts() == 10);
		// The reload after the interrupted effect still carries the server's raised count.
		assertEquals("7", post(2).getZan_number());

		// No session holds this code, so ShopServer's session() gives null and dian_zan answers
		// 302.
		MyApp.code = "stale";
		row(1).findViewById(R.id.bask_item_praise).performClick();
		assertEquals("com.ellaza.zrdb.app.LoginActivity", started().getComponent().getClassName());
		assertNull(MyApp.uid);
		assertNull(SharedPreferencesUtil.read(main, "UID"));
		// The rejected praise is expected to leave post 1 at its file count of 3 and unpraised.
		assertEquals("3", post(1).getZan_number());
		assertTrue(post(1).getSd_type().equals("0"));
	}
}
