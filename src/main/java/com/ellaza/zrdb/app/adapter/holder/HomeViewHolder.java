/*
 * Base for the home row holders. It keeps the row view and the OnHomeListener that subclass click
 * handlers call. The listener is set after construction and may be null, so subclasses check it
 * first.
 */
package com.ellaza.zrdb.app.adapter.holder;

import android.view.View;

import com.ellaza.zrdb.app.adapter.HomeAdapter;

/**
 * 首页一行的 holder：持有该行的 View 和首页的监听
 */
public abstract class HomeViewHolder {

	protected View mView;
	protected HomeAdapter.OnHomeListener mListener;

	public HomeViewHolder(View view) {
		mView = view;
	}

	public View getView() {
		return mView;
	}

	public void setOnHomeListener(HomeAdapter.OnHomeListener listener) {
		mListener = listener;
	}
}
