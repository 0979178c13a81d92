/*
 * Fills a grid with one cell per ClassifyBean, showing its name, and uses the list passed in as it
 * is. Recycled cells are reused, but the name view is looked up on every bind because no holder is
 * kept.
 */
package com.ellaza.zrdb.app.activity.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellaza.zrdb.app.R;
import com.ellaza.zrdb.app.activity.home.bean.ClassifyBean;

import java.util.List;

/**
 * 分类格子：每格显示分类名
 */
public class ClassifyAdapter extends BaseAdapter {

	private Context mContext;
	private List<ClassifyBean> mData;

	public ClassifyAdapter(Context context, List<ClassifyBean> data) {
		this.mContext = context;
		this.mData = data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated only when there is none to reuse; otherwise the old cell's text
		// is overwritten below.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.classify_item, null);
		}
		((TextView) convertView.findViewById(R.id.classify_item_name))
				.setText(mData.get(position).getName());
		return convertView;
	}
}
