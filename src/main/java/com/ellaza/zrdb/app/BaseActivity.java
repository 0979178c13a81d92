/*
 * Base for the app's screens: onCreate keeps the activity itself in mContext, and initNav wires a
 * shared title bar whose left view closes the screen. Subclasses set their layout before calling
 * initNav, because it looks up Nav_title and Nav_left in the current content view.
 */
package com.ellaza.zrdb.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 页面基类：子类在 initViews 里初始化组件，在 initDatas 里加载数据
 */
public abstract class BaseActivity extends Activity {

	protected Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set only after super.onCreate, so subclasses can use mContext only once they have called
		// it.
		mContext = this;
	}

	/**
	 * 标题栏：标题和关闭页面的返回按钮
	 */
	protected void initNav(String title) {
		TextView titleTxt = (TextView) findViewById(R.id.Nav_title);
		titleTxt.setText(title);
		findViewById(R.id.Nav_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 初始化组件
	 */
	protected abstract void initViews();

	/**
	 * 数据加载
	 */
	protected abstract void initDatas();
}
