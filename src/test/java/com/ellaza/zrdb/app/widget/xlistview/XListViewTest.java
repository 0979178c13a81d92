/*
 * Checks XListView's pull gestures on a two-row ArrayAdapter. A pull down past some distance calls
 * onRefresh once until stopRefresh, and a pull up calls onLoadMore only after
 * setPullLoadEnable(true) and once until stopLoadMore. The listener records each call in order, so
 * the tests compare whole sequences.
 */
package com.ellaza.zrdb.app.widget.xlistview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ArrayAdapter;

import com.ellaza.zrdb.app.Robo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

	private XListView list;
	private final List<String> calls = new ArrayList<>();

	@Before
	public void list() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new XListView(activity, null);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
		list.setXListViewListener(new XListView.IXListViewListener() {
			public void onRefresh() {
				calls.add("refresh");
			}

			public void onLoadMore() {
				calls.add("more");
			}
		});
		activity.setContentView(list);
		// Idling the main looper lets the layout pass run, so the header has layout params before
		// the first drag.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int headerHeight() {
		return ((android.view.ViewGroup) list.getChildAt(0)).getChildAt(0).getLayoutParams().height;
	}

	@Test
	public void onlyAPullPastTheMarkRefreshesAndOnlyOnce() {
		Robo.drag(list, 60);
		assertEquals(0, headerHeight());
		assertEquals(0, calls.size());
		// The second pull comes while the refresh is still running, and the test expects it to add
		// no second call.
		Robo.drag(list, 400);
		Robo.drag(list, 400);
		assertEquals(List.of("refresh"), calls);
		list.stopRefresh();
		// stopRefresh is expected to collapse the header back to height 0.
		assertEquals(0, headerHeight());
		Robo.drag(list, 400);
		assertEquals(List.of("refresh", "refresh"), calls);
	}

	@Test
	public void pullingUpLoadsMoreOnlyWhenEnabledAndNotLoading() {
		// Loading more is off by default, so this pull must not reach the listener.
		Robo.drag(list, -200);
		assertEquals(0, calls.size());
		list.setPullLoadEnable(true);
		Robo.drag(list, -200);
		Robo.drag(list, -200);
		assertEquals(List.of("more"), calls);
		list.stopLoadMore();
		// A 40-pixel pull up is expected to be too short to load more, even with loading enabled
		// and idle.
		Robo.drag(list, -40);
		assertEquals(List.of("more"), calls);
		Robo.drag(list, -200);
		assertEquals(List.of("more", "more"), calls);
	}
}
