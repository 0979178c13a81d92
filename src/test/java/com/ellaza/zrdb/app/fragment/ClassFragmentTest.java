/*
 * Checks the category tab that MainActivity shows first: the grid filled from ShopServer's
 * mobile/category reply, the list screen each cell opens, the search entry and the pull-down
 * reload. The setup waits until the adapter holds six categories, so every test begins after the
 * first reply has been bound.
 */
package com.ellaza.zrdb.app.fragment;

import static com.ellaza.zrdb.app.Robo.shown;
import static com.ellaza.zrdb.app.Robo.started;
import static com.ellaza.zrdb.app.Robo.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.ellaza.zrdb.app.MainActivity;
import com.ellaza.zrdb.app.R;
import com.ellaza.zrdb.app.Robo;
import com.ellaza.zrdb.app.activity.home.bean.ClassifyBean;
import com.ellaza.zrdb.app.widget.xlistview.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ClassFragmentTest {

	private MainActivity main;

	@Before
	public void start() throws Exception {
		ShopServer.start();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The grid is looked up again on each poll and may be null before the tab's view exists,
		// so the null check comes first.
		until(() -> grid() != null && grid().getAdapter().getCount() == 6);
	}

	private GridView grid() {
		return (GridView) main.findViewById(R.id.gridview);
	}

	private String name(int i) {
		return ((ClassifyBean) grid().getAdapter().getItem(i)).getName();
	}

	@Test
	public void categoriesShowTypeTwoFirstAndCellsOpenTheirList() {
		// The loading dialog shown for the first request is expected to be closed once the grid is
		// filled.
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		assertEquals("十元专区", name(0));
		assertEquals("限购专区", name(1));
		assertEquals("手机数码", name(2));
		// Child views exist only after layout, so the test waits for them separately from the
		// adapter count before reading a cell's label.
		until(() -> grid().getChildCount() == 6);
		assertEquals("限购专区", ((TextView) grid().getChildAt(1).findViewById(R.id.classify_item_name)).getText());

		grid().performItemClick(grid().getChildAt(1), 1, 1);
		Intent list = started();
		assertEquals("com.ellaza.zrdb.app.activity.home.ClassifyListActivity", list.getComponent().getClassName());
		assertEquals("限购专区", list.getStringExtra("CLASSIFY_TITLE"));
		// The cell's category id from the data file is expected to reach the list screen as a
		// string extra.
		assertEquals("4", list.getStringExtra("CLASSIFY_CATE_ID"));

		shown(main, R.id.layout_search).performClick();
		assertEquals("com.ellaza.zrdb.app.activity.home.SearchActivity", started().getComponent().getClassName());
	}

	@Test
	public void pullingDownReloadsTheCategories() {
		XListView list = shown(main, R.id.xlistview);
		Robo.pullDown(list);
		// The refresh empties the grid, then the reply fills it again and the header goes back.
		assertEquals(0, grid().getAdapter().getCount());
		until(() -> grid().getAdapter().getCount() == 6);
		assertEquals("十元专区", name(0));
		// The refresh header is the first child inside the list's first child, the same path
		// XListViewTest's headerHeight uses.
		ViewGroup header = (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
		// A height of 0 means the header has collapsed again after the reply.
		assertEquals(0, header.getLayoutParams().height);
		assertTrue(((TextView) header.getChildAt(1)).getText().toString().startsWith("最后更新："));
	}
}
