/*
 * Row 2 of the home list: four tab views and an AutoGridView of goods, built once in the
 * constructor. Tab clicks, grid item clicks and the adapter's add-to-list callback all go to the
 * shared OnHomeListener. A tab click does not change the selection by itself; the owner calls one
 * of ChangeTab1 to ChangeTab4, each of which marks exactly one tab as selected.
 */
package com.ellaza.zrdb.app.adapter.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ellaza.zrdb.app.R;
import com.ellaza.zrdb.app.adapter.HomeShopAdapter;
import com.ellaza.zrdb.app.bean.HomeShopBean;
import com.ellaza.zrdb.app.widget.autogridview.AutoGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页第 2 行：四个排序标签和商品列表。标签报告 onShopTab，商品报告 onShopDeatils，
 * 加入清单报告 onAddShop；ChangeTab1 到 ChangeTab4 选中对应标签。
 */
public class HomeShopViewHolder extends HomeViewHolder {

	public List<HomeShopBean> mHomeShopData = new ArrayList<HomeShopBean>();
	private HomeShopAdapter mAdapter;
	private TextView[] mTabs;

	public HomeShopViewHolder(View view) {
		super(view);
		mTabs = new TextView[] { (TextView) view.findViewById(R.id.home_shop_tab1),
				(TextView) view.findViewById(R.id.home_shop_tab2),
				(TextView) view.findViewById(R.id.home_shop_tab3),
				(TextView) view.findViewById(R.id.home_shop_tab4) };
		for (int i = 0; i < mTabs.length; i++) {
			final int tab = i;
			mTabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onShopTab(tab);
					}
				}
			});
		}
		// The first tab starts selected, before any ChangeTab call.
		mTabs[0].setSelected(true);

		AutoGridView grid = (AutoGridView) view.findViewById(R.id.home_shop_grid);
		// The adapter starts with the empty list; later data arrives through updateData.
		mAdapter = new HomeShopAdapter(view.getContext(), mHomeShopData);
		mAdapter.setOnHomeShopListener(new HomeShopAdapter.OnHomeShopListener() {
			@Override
			public void onAddList(Drawable dra, int position, int[] loc) {
				if (mListener != null) {
					mListener.onAddShop(dra, position, loc);
				}
			}
		});
		grid.setAdapter(mAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				if (mListener != null) {
					mListener.onShopDeatils(position);
				}
			}
		});
	}

	public void updateData(List<HomeShopBean> data) {
		// Keeps the field in step with the list handed to the adapter, so callers reading
		// mHomeShopData see the same list that grid positions refer to.
		mHomeShopData = data;
		mAdapter.updata(data);
	}

	public void ChangeTab1() {
		selectTab(0);
	}

	public void ChangeTab2() {
		selectTab(1);
	}

	public void ChangeTab3() {
		selectTab(2);
	}

	public void ChangeTab4() {
		selectTab(3);
	}

	private void selectTab(int index) {
		for (int i = 0; i < mTabs.length; i++) {
			mTabs[i].setSelected(i == index);
		}
	}
}
