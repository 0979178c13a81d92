/*
 * Robolectric tests that call the adapters' getView directly on a plain Activity, without any
 * screen of the app, and read the inflated rows by id. Beans come from compact JSON parsed with
 * Gson. Listeners append tagged strings to calls, which each test compares at the end, so both
 * which callbacks fire and their order are checked. The shop adapters share the SHOPS data, whose
 * three rows give different counts and marks.
 */
package com.ellaza.zrdb.app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellaza.zrdb.app.R;
import com.ellaza.zrdb.app.activity.home.adapter.ClassifyListAdapter;
import com.ellaza.zrdb.app.activity.home.adapter.SearchResultListAdapter;
import com.ellaza.zrdb.app.bean.CateBean;
import com.ellaza.zrdb.app.bean.FindBean;
import com.ellaza.zrdb.app.bean.FocusAdBean;
import com.ellaza.zrdb.app.bean.HomeShopBean;
import com.ellaza.zrdb.app.bean.MsgBean;
import com.ellaza.zrdb.app.util.ScreenUtil;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

	/**
	 * In the first row, 37 of 120 taken gives 83 left and a progress of 30 (37 × 100 / 120 = 30.8,
	 * truncated). The third row is the only one whose mark is hidden.
	 */
	private static final String SHOPS = "[{yunjiage:'10',xiangou:'0',title:'手机',canyurenshu:'37',zongrenshu:'120'},"
			+ "{yunjiage:'1',xiangou:'1',title:'耳机',canyurenshu:'5',zongrenshu:'10'},"
			+ "{yunjiage:'1',xiangou:'0',title:'台灯',canyurenshu:'0',zongrenshu:'50'}]";
	private Activity context;
	private ListView parent;
	/**
	 * This is the callback log. JUnit builds a new instance for each test, so each test starts
	 * with an empty list.
	 */
	private final List<String> calls = new ArrayList<>();

	@Before
	public void context() {
		// An empty Activity gives a themed context for inflating rows.
		context = Robolectric.buildActivity(Activity.class).setup().get();
		// The parent passed to getView, as a list would pass itself.
		parent = new ListView(context);
	}

	private static <T> List<T> beans(String json, Class<T[]> type) {
		// Gson's fromJson accepts the unquoted keys and single quotes used here. The result is
		// copied into an ArrayList because Arrays.asList is fixed-size.
		return new ArrayList<>(Arrays.asList(new Gson().fromJson(json, type)));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void findAdapterDrawsTheFirstRowFromItsOwnLayout() {
		FindAdapter adapter = new FindAdapter(context, beans(
				"[{title:'晒单',erji_title:'看看大家'},{title:'邀请',erji_title:'拿积分'}]", FindBean[].class));
		View first = adapter.getView(0, null, parent), second = adapter.getView(1, null, parent);
		assertEquals("晒单", text(first, R.id.find_item_title));
		assertEquals("拿积分", text(second, R.id.find_item_info));
		// Only the first row gets the tinted background, and the second stays white.
		assertEquals(0xFFFFF3E0, ((ColorDrawable) first.getBackground()).getColor());
		assertEquals(0xFFFFFFFF, ((ColorDrawable) second.getBackground()).getColor());
		// The image side is a fifth of the screen width less 30 dp. If 30 dp were 60 px on a 720
		// px screen, it would be 660 / 5 = 132 px.
		int side = (ScreenUtil.getScreenWidth(context) - ScreenUtil.getPixel(context, 30)) / 5;
		assertEquals(side, first.findViewById(R.id.find_item_img).getLayoutParams().width);
	}

	@Test
	public void homeDtCateAdapterDrawsNamesAndSquareImages() {
		HomeDtCateAdapter adapter = new HomeDtCateAdapter(context, beans("[{title:'数码'},{title:'家电'}]", CateBean[].class));
		View row = adapter.getView(1, null, parent);
		assertEquals("家电", text(row, R.id.TV_item_name));
		ViewGroup.LayoutParams img = row.findViewById(R.id.IV_item_img).getLayoutParams();
		assertEquals(img.width, img.height);
		// A passed convertView is reused and rebound to the new position's name.
		assertSame(row, adapter.getView(0, row, parent));
		assertEquals("数码", text(row, R.id.TV_item_name));
	}

	@Test
	public void homeShopAdapterDrawsMarksCountsAndReportsAdds() {
		HomeShopAdapter adapter = new HomeShopAdapter(context, beans(SHOPS, HomeShopBean[].class));
		adapter.setOnHomeShopListener((drawable, position, loc) -> calls.add("add" + position));
		View row = adapter.getView(0, null, parent);
		assertEquals(View.VISIBLE, row.findViewById(R.id.classify_list_item_img_mark).getVisibility());
		assertEquals("总需：120", text(row, R.id.home_shop_item_zongxu));
		// The total of 120 minus 37 taken leaves 83.
		assertEquals("剩余：83", text(row, R.id.home_shop_item_shengyu));
		assertEquals(30, ((ProgressBar) row.findViewById(R.id.home_shop_item_progressbar)).getProgress());
		// The same row view is rebound to positions 1 and 2, so the add button clicked below
		// belongs to position 2 and logs add2.
		assertEquals(View.VISIBLE, adapter.getView(1, row, parent).findViewById(R.id.classify_list_item_img_mark).getVisibility());
		assertEquals(View.GONE, adapter.getView(2, row, parent).findViewById(R.id.classify_list_item_img_mark).getVisibility());
		row.findViewById(R.id.home_shop_item_add).performClick();
		assertEquals(Arrays.asList("add2"), calls);
	}

	@Test
	public void classifyAndSearchListsDrawCountsMarksAndReportAdds() {
		ClassifyListAdapter classify = new ClassifyListAdapter(context, beans(SHOPS, HomeShopBean[].class));
		classify.setOnClassifyListListener((drawable, position, loc) -> calls.add("classify" + position));
		// Row 1 is bound last in checkList, so each adapter's add click reports position 1.
		checkList(classify, "classify_list_item", "img_mark");
		SearchResultListAdapter search = new SearchResultListAdapter(context, beans(SHOPS, HomeShopBean[].class));
		search.setOnSearchResultListListener((drawable, position, loc) -> calls.add("search" + position));
		checkList(search, "search_list_item", "mark");
		assertEquals(Arrays.asList("classify1", "search1"), calls);
	}

	private void checkList(BaseAdapter adapter, String prefix, String mark) {
		View row = adapter.getView(0, null, parent);
		assertEquals("手机", text(row, id(prefix + "_title")));
		// These adapters' labels have no colon, unlike HomeShopAdapter's.
		assertEquals("总需120", text(row, id(prefix + "_sum")));
		assertEquals("83", text(row, id(prefix + "_lack")));
		assertEquals(30, ((ProgressBar) row.findViewById(id(prefix + "_progressbar"))).getProgress());
		assertEquals(View.VISIBLE, row.findViewById(id(prefix + "_" + mark)).getVisibility());
		row = adapter.getView(2, row, parent);
		assertEquals(View.GONE, row.findViewById(id(prefix + "_" + mark)).getVisibility());
		// The add click goes through the row bound to position 1.
		adapter.getView(1, row, parent).findViewById(id(prefix + "_addlist")).performClick();
	}

	private int id(String name) {
		// Ids are looked up by name because the two adapters' layouts use different prefixes and
		// mark names. getIdentifier returns 0 for a missing name.
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	@Test
	public void homeAdapterRowsTakeTheirDataAndCallTheListener() {
		// Even with no goods, the adapter has three rows: ads at 0, messages at 1 and the goods
		// grid at 2.
		HomeAdapter adapter = new HomeAdapter(context, new ArrayList<HomeShopBean>());
		adapter.setOnHomeListener(new HomeAdapter.OnHomeListener() {
			public void onAddShop(Drawable dra, int position, int[] loc) { calls.add("add" + position); }
			public void onCate(int cateid, int type) { calls.add("cate" + cateid); }
			public void onAd(int i) { calls.add("ad" + i); }
			public void onShopTab(int i) { calls.add("tab" + i); }
			public void onMsg(int i) { calls.add("msg" + i); }
			public void onShopDeatils(int i) { calls.add("details" + i); }
		});
		assertEquals(3, adapter.getCount());
		ViewGroup ads = (ViewGroup) adapter.getView(0, null, parent);
		ViewGroup msgs = (ViewGroup) adapter.getView(1, null, parent).findViewById(R.id.home_msg_list);
		View shop = adapter.getView(2, null, parent);
		// The goods row is built once and returned again, so the shop reference stays current
		// after updata.
		assertSame(shop, adapter.getView(2, null, parent));

		// updateFocusAds fills the ad row with one child per URL.
		adapter.updateFocusAds(beans("[{img:'http://shop.example/?/img/a.jpg'},{img:'http://shop.example/?/img/b.jpg'}]", FocusAdBean[].class));
		assertEquals(2, ads.getChildCount());
		// The first image is on show, so the click logs ad0.
		ads.performClick();
		adapter.updateMsg(beans("[{title:'张三 获得 手机'},{title:'李四 获得 耳机'}]", MsgBean[].class));
		assertEquals("李四 获得 耳机", ((TextView) msgs.getChildAt(1)).getText());
		// A tap on the second message logs msg1.
		msgs.getChildAt(1).performClick();

		adapter.updata(beans(SHOPS, HomeShopBean[].class));
		GridView grid = (GridView) shop.findViewById(R.id.home_shop_grid);
		assertEquals(3, grid.getAdapter().getCount());
		// An item click on position 1 logs details1. The add button on a row built for position 0
		// then logs add0.
		grid.performItemClick(null, 1, 1);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.home_shop_item_add).performClick();
		// The third tab reports index 2. ChangeTab3 then selects it and clears the first tab's
		// selection.
		shop.findViewById(R.id.home_shop_tab3).performClick();
		adapter.ChangeTab3();
		assertTrue(shop.findViewById(R.id.home_shop_tab3).isSelected());
		assertFalse(shop.findViewById(R.id.home_shop_tab1).isSelected());
		// The expected order follows the order of the actions above.
		assertEquals(Arrays.asList("ad0", "msg1", "details1", "add0", "tab2"), calls);
	}
}
