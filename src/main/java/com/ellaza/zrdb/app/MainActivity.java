/*
 * Hosts the three bottom tabs. Every tab click and every incoming intent ends in showTab, which
 * adds a tab's fragment the first time it is shown and afterwards only shows or hides it. The
 * mFragments array and the fragment manager must stay in step, which is why saved state is dropped
 * in onCreate: restored fragments would otherwise sit under freshly added ones.
 */
package com.ellaza.zrdb.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.ellaza.zrdb.app.fragment.BaskFragment;
import com.ellaza.zrdb.app.fragment.ClassFragment;
import com.ellaza.zrdb.app.fragment.UserFragment;

/**
 * 主页面：底部 分类、晒单、我的 三个标签
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

	private TextView[] mTabs;
	private Fragment[] mFragments = new Fragment[3];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 标签页由 showTab 创建，不恢复旧的
		super.onCreate(null);
		setContentView(R.layout.activity_main);
		mTabs = new TextView[] { (TextView) findViewById(R.id.main_tab_class),
				(TextView) findViewById(R.id.main_tab_bask),
				(TextView) findViewById(R.id.main_tab_user) };
		for (TextView tab : mTabs) {
			tab.setOnClickListener(this);
		}
		doAction(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls see the newest action.
		setIntent(intent);
		doAction(intent);
	}

	/**
	 * KEY_ACTION：4 为退出登录后回到“我的”，0（去逛逛、回首页）为第一个标签
	 */
	private void doAction(Intent intent) {
		// Any action other than 4, including a missing extra (which defaults to 0), opens index 0.
		// For example, 4 opens index 2, the third tab.
		showTab(intent.getIntExtra("KEY_ACTION", 0) == 4 ? 2 : 0);
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < mTabs.length; i++) {
			if (mTabs[i] == v) {
				showTab(i);
			}
		}
	}

	/**
	 * 显示一个标签页，其余隐藏；标签页第一次显示时创建，之后保留
	 */
	private void showTab(int index) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < mTabs.length; i++) {
			// There are three cases: a first show creates and adds the fragment, a later show only
			// shows it, and every other fragment already created is hidden. Fragments that were
			// never created are left alone.
			if (i == index && mFragments[i] == null) {
				mFragments[i] = i == 0 ? new ClassFragment() : i == 1 ? new BaskFragment() : new UserFragment();
				transaction.add(R.id.main_content, mFragments[i]);
			} else if (i == index) {
				transaction.show(mFragments[i]);
			} else if (mFragments[i] != null) {
				transaction.hide(mFragments[i]);
			}
			mTabs[i].setSelected(i == index);
		}
		// onNewIntent 可能在保存状态之后到来
		transaction.commitAllowingStateLoss();
	}
}
