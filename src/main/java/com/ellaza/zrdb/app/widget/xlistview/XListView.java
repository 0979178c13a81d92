/*
 * List view that follows raw vertical finger movement in onTouchEvent to drive two actions through
 * IXListViewListener. Pulling down at the top grows the header's inner layout. Releasing past
 * mPull sets mRefreshing and calls onRefresh, and the owner ends the refresh with stopRefresh.
 * Upward drags while the last item is on screen, or a tap on the footer prompt, go through
 * startLoadMore to call onLoadMore. mLoading then blocks further calls until stopLoadMore.
 */
package com.ellaza.zrdb.app.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaza.zrdb.app.util.ScreenUtil;

/**
 * 下拉刷新、上拉加载更多的 ListView。头部是列表的第 0 项：下拉超过 PULL_DP 后松开即刷新；
 * 底部“查看更多”点击或在列表底部上拉超过 PULL_DP 即加载更多，其下是“没有更多了”的标记。
 */
public class XListView extends ListView {

	private static final int PULL_DP = 60;

	private IXListViewListener mListener;
	private LinearLayout mHeader;
	private TextView mHeaderHint, mHeaderTime;
	private TextView mFooterMore, mFooterBottom;
	private boolean mEnablePullLoad, mRefreshing, mLoading;
	/**
	 * mLastY is the previous raw Y, where -1 means no point has been seen in this gesture yet.
	 * mPullUp sums upward movement while the list shows its end.
	 */
	private float mLastY = -1, mPullUp;
	/**
	 * The pull threshold in pixels, from PULL_DP through ScreenUtil.getPixel. It is used both for
	 * pulling down and for pulling up.
	 */
	private int mPull;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPull = ScreenUtil.getPixel(context, PULL_DP);

		// ListView 不认 0 高度的列表项，头部的高度设在里层
		LinearLayout header = new LinearLayout(context);
		mHeader = new LinearLayout(context);
		mHeader.setOrientation(LinearLayout.VERTICAL);
		mHeader.setGravity(Gravity.CENTER);
		mHeaderHint = newText(context, "下拉刷新");
		mHeaderTime = newText(context, "");
		mHeader.addView(mHeaderHint);
		mHeader.addView(mHeaderTime);
		// The inner layout starts 0 high, so the header takes no visible space until a pull sets
		// its height.
		header.addView(mHeader, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// Passing false makes the header not selectable, so taps on it never count as item clicks.
		addHeaderView(header, null, false);

		LinearLayout footer = new LinearLayout(context);
		footer.setOrientation(LinearLayout.VERTICAL);
		footer.setGravity(Gravity.CENTER_HORIZONTAL);
		mFooterMore = newText(context, "查看更多");
		mFooterMore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		mFooterBottom = newText(context, "没有更多了");
		footer.addView(mFooterMore);
		footer.addView(mFooterBottom);
		addFooterView(footer, null, false);
		// Load-more starts off, with its prompt hidden, until the owner enables it. The "no more"
		// marker is hidden as well.
		setPullLoadEnable(false);
		BottomVisible(false);
	}

	private TextView newText(Context context, String text) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(0xff888888);
		int padding = ScreenUtil.getPixel(context, 10);
		view.setPadding(0, padding, 0, padding);
		return view;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				// 按下落在了子控件上
				mLastY = ev.getRawY();
			}
			// Raw screen Y is used, and a positive delta means the finger moved down. On the first
			// move after a missed DOWN, the delta is 0.
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The move is taken over at the top when the header is already open or the finger goes
			// down. An upward move then shrinks an open header, down to 0. Returning true keeps
			// ListView from scrolling with the same move.
			if (!mRefreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				// 阻力为一半
				setHeaderHeight((int) (getHeaderHeight() + deltaY / 2));
				// With Robo.drag's ten 40 px moves, the header opens 20 px each time, reaching 200
				// px. If mPull is 120 px, the hint switches once it passes 120.
				mHeaderHint.setText(getHeaderHeight() > mPull ? "松开刷新" : "下拉刷新");
				return true;
			}
			// getCount includes the header and footer, so this counts only while the footer is on
			// screen. An upward finger gives a negative delta, so mPullUp grows.
			if (getLastVisiblePosition() == getCount() - 1) {
				mPullUp -= deltaY;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Reset, so a later move that arrives without a DOWN takes its own start point.
			mLastY = -1;
			if (!mRefreshing && getHeaderHeight() > 0) {
				// Past the threshold, the header settles at exactly mPull while refreshing.
				// Further pulls during a refresh skip the header branches through the !mRefreshing
				// checks.
				if (getHeaderHeight() > mPull) {
					mRefreshing = true;
					mHeaderHint.setText("正在刷新...");
					setHeaderHeight(mPull);
					if (mListener != null) {
						mListener.onRefresh();
					}
				} else {
					setHeaderHeight(0);
				}
			} else if (mPullUp > mPull) {
				startLoadMore();
			}
			// Cleared on every release, so upward movement never carries into the next gesture.
			mPullUp = 0;
			break;
		}
		// The event is still passed on, so ListView scrolls and fires clicks for moves not taken
		// above.
		return super.onTouchEvent(ev);
	}

	/**
	 * The height is read from the inner layout's params, not from its measured size, so it
	 * reflects a change as soon as it is set.
	 */
	private int getHeaderHeight() {
		return mHeader.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		// Heights below 0 from upward moves clamp to 0. requestLayout is needed because editing
		// the params in place does not remeasure the view.
		mHeader.getLayoutParams().height = Math.max(height, 0);
		mHeader.requestLayout();
	}

	private void startLoadMore() {
		// These guards make repeated taps or pulls call onLoadMore once per load, and never while
		// load-more is disabled.
		if (mEnablePullLoad && !mLoading) {
			mLoading = true;
			mFooterMore.setText("正在加载...");
			if (mListener != null) {
				mListener.onLoadMore();
			}
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterMore.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	/**
	 * 结束下拉刷新
	 */
	public void stopRefresh() {
		// Ignored when no refresh is running, so a late call does not collapse a header that is
		// still being pulled.
		if (mRefreshing) {
			updateBack();
		}
	}

	/**
	 * 头部收回
	 */
	public void updateBack() {
		// Unlike stopRefresh, this collapses the header and clears the refresh state whatever the
		// state is.
		mRefreshing = false;
		mHeaderHint.setText("下拉刷新");
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		// This reopens startLoadMore. The owner must call it after every onLoadMore, or later
		// pulls and taps are ignored.
		mLoading = false;
		mFooterMore.setText("查看更多");
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText("最后更新：" + time);
	}

	/**
	 * “没有更多了”标记
	 */
	public void BottomVisible(boolean show) {
		mFooterBottom.setVisibility(show ? VISIBLE : GONE);
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
