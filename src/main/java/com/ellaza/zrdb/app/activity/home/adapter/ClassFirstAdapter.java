/*
 * Shows a whole category list as a single row: the adapter always reports one item, and that row
 * inflates a grid whose own ClassifyAdapter renders every ClassifyBean. A tap on a grid cell is
 * passed on as onClass with the cell's index, and updata swaps the list and has the host rebuild
 * the row.
 */
package com.ellaza.zrdb.app.activity.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.ellaza.zrdb.app.R;
import com.ellaza.zrdb.app.activity.home.bean.ClassifyBean;
import com.ellaza.zrdb.app.widget.autogridview.AutoGridView;

import java.util.List;

public class ClassFirstAdapter extends BaseAdapter {

	private Context mContext;
	private List<ClassifyBean> mData;
	/**
	 * getCount returns this whatever the size of mData, since every bean sits inside the one grid
	 * row.
	 */
	private final int defCount = 1;

	public ClassFirstAdapter(Context context, List<ClassifyBean> data) {
		this.mContext = context;
		this.mData = data;
	}

	@Override
	public int getCount() {
		return defCount;
	}

	@Override
	public Object getItem(int position) {
		// Row 0 stands for the entire list, so its item is the list itself.
		return position == 0 ? mData : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (position == 0) {
			// convertView is ignored and a new grid and ClassifyAdapter are built on each call, so
			// a rebuild after updata shows the current mData.
			view = LayoutInflater.from(mContext).inflate(
					R.layout.view_class_gridview, null);
			AutoGridView gridview = (AutoGridView) view
					.findViewById(R.id.gridview);

			mAdapter = new ClassifyAdapter(mContext, mData);
			System.out.println("mData:" + mData.size());
			gridview.setAdapter(mAdapter);

			// Inflated without a parent, the row has no params of its own; these make it fill the
			// list.
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.MATCH_PARENT);
			view.setLayoutParams(lp);

			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (mListener != null) {
						mListener.onClass(position);
					}
				}
			});
		}
		return view;
	}

	public void updata(List<ClassifyBean> data) {
		this.mData = data;
		notifyDataSetChanged();
	}

	private ClassifyAdapter mAdapter;

	public interface OnClassFirstListener {
		void onClass(int position);
	}

	private OnClassFirstListener mListener;

	public void SetOnClassFirstListener(OnClassFirstListener listener) {
		mListener = listener;
	}

}
