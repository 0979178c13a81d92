/*
 * Draws settings rows from SetItemBean: an icon resource, a title, a right-hand title2, and an
 * arrow shown only when img_goto is "1". The owner changes the beans and passes the list to
 * updata, which swaps the reference and redraws.
 */
package com.ellaza.zrdb.app.activity.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellaza.zrdb.app.R;
import com.ellaza.zrdb.app.activity.user.bean.SetItemBean;

import java.util.List;

/**
 * 设置列表：图标、名称、右侧说明，可打开的行带箭头
 */
public class SetItemAdapter extends BaseAdapter {

	private Context mContext;
	private List<SetItemBean> mData;

	public SetItemAdapter(Context context, List<SetItemBean> data) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.set_item, null);
		}
		// All four views are looked up on every bind because no holder is kept.
		SetItemBean bean = mData.get(position);
		((ImageView) convertView.findViewById(R.id.set_item_img)).setImageResource(bean.getImg());
		((TextView) convertView.findViewById(R.id.set_item_title)).setText(bean.getTitle());
		((TextView) convertView.findViewById(R.id.set_item_title2)).setText(bean.getTitle2());
		// INVISIBLE keeps the arrow's space, so the text stays aligned whether or not the arrow
		// shows. A null img_goto hides it.
		convertView.findViewById(R.id.set_item_arrow).setVisibility(
				"1".equals(bean.getImg_goto()) ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	/** 刷新数据 */
	public void updata(List<SetItemBean> data) {
		this.mData = data;
		notifyDataSetChanged();
	}
}
