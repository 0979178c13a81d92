/*
 * Drives a home screen list of exactly three fixed rows: an image carousel at position 0, a
 * message strip at 1 and a product block at 2. Each row's holder is created on the first getView
 * for its position and kept in mHolder. Later calls return that same view whatever convertView is
 * passed in. The update and tab methods reach the cached holders by position and do nothing until
 * getView has built the matching row. The OnHomeListener stored here is pushed into the holder on
 * every getView call.
 */
package com.ellaza.zrdb.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ellaza.zrdb.app.R;
import com.ellaza.zrdb.app.adapter.holder.FocusadViewHolder;
import com.ellaza.zrdb.app.adapter.holder.HomeShopViewHolder;
import com.ellaza.zrdb.app.adapter.holder.HomeViewHolder;
import com.ellaza.zrdb.app.adapter.holder.MessageViewHolder;
import com.ellaza.zrdb.app.bean.FocusAdBean;
import com.ellaza.zrdb.app.bean.HomeShopBean;
import com.ellaza.zrdb.app.bean.MsgBean;
import com.ellaza.zrdb.app.widget.imgrollview.ImgRollView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeAdapter extends BaseAdapter {

	/**
	 * This is the number of rows, and getView builds holders only for positions 0, 1 and 2, so the
	 * two must stay in step.
	 */
	public static final int DEFCOUNT = 3;

	private Context mContext;
	private List<HomeShopBean> mData;
	/**
	 * Keys are the row positions 0 to 2, and the update methods cast each value back to its
	 * concrete holder type.
	 */
	private Map<Integer, HomeViewHolder> mHolder = new HashMap<Integer, HomeViewHolder>();
	private OnHomeListener mListener;

	public HomeAdapter(Context context, List<HomeShopBean> listdata) {
		mContext = context;
		mData = listdata;
	}

	@Override
	public int getCount() {
		return DEFCOUNT;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomeViewHolder	viewHolder = null;
			if (position == 0) {
				if (!mHolder.containsKey(position)) {
					// The carousel is constructed in code with a second argument of 0 instead of
					// being inflated from a layout.
					View view=new ImgRollView(mContext, 0);
					viewHolder = new FocusadViewHolder(view);
					mHolder.put(position, viewHolder);
				} else {
					viewHolder = mHolder.get(position);
				}
			} else if (position == 1) {
				if (!mHolder.containsKey(position)) {
					View view = LayoutInflater.from(mContext).inflate(
							R.layout.view_home_msg, null);
					viewHolder = new MessageViewHolder(view);
					mHolder.put(position, viewHolder);
				} else {
					viewHolder = mHolder.get(position);
				}
			} else if (position == 2) {
				if (!mHolder.containsKey(position)) {
					View view = LayoutInflater.from(mContext).inflate(
							R.layout.view_pro_item, null);
					viewHolder = new HomeShopViewHolder(view);
					mHolder.put(position, viewHolder);
				} else {
					viewHolder = mHolder.get(position);
				}
			}
		// The listener is reassigned on every call, so one set after the rows exist reaches each
		// holder the next time its row is drawn.
		viewHolder.setOnHomeListener(mListener);
		return viewHolder.getView();
	}

	/** 刷新数据 */
	public void updata(List<HomeShopBean> data) {
		// Data is forwarded only when the product row has been built and its holder already holds
		// data; otherwise the call is dropped.
		if (mHolder.containsKey(2)) {
			HomeShopViewHolder viewHolder = (HomeShopViewHolder) mHolder
					.get(2);
			if (viewHolder.mHomeShopData != null) {
				viewHolder.updateData(data);
			}
		}
	}
	
	public void updateFocusAds(List<FocusAdBean>  ads) {
		if (mHolder.containsKey(0)) {
			FocusadViewHolder viewHolder = (FocusadViewHolder) mHolder
					.get(0);
			// Unlike updata and updateMsg, this forwards the ads without checking the holder's
			// current data.
			viewHolder.updateData(ads);
		}
	}

	public void updateMsg(List<MsgBean> data) {
		if (mHolder.containsKey(1)) {
			MessageViewHolder viewHolder = (MessageViewHolder) mHolder
					.get(1);
			if (viewHolder.msgData != null) {
				viewHolder.updateData(data);
			}
		}
	}

	/**
	 * ChangeTab1 to ChangeTab4 all follow the same rule: they act only when the product row exists
	 * and its holder has data.
	 */
	public void ChangeTab1() {
		if (mHolder.containsKey(2)) {
			HomeShopViewHolder viewHolder = (HomeShopViewHolder) mHolder
					.get(2);
			if (viewHolder.mHomeShopData != null) {
				viewHolder.ChangeTab1();
			}
		}
	}

	public void ChangeTab2() {
		if (mHolder.containsKey(2)) {
			HomeShopViewHolder viewHolder = (HomeShopViewHolder) mHolder
					.get(2);
			if (viewHolder.mHomeShopData != null) {
				viewHolder.ChangeTab2();
			}
		}

	}

	public void ChangeTab3() {
		if (mHolder.containsKey(2)) {
			HomeShopViewHolder viewHolder = (HomeShopViewHolder) mHolder
					.get(2);
			if (viewHolder.mHomeShopData != null) {
				viewHolder.ChangeTab3();
			}
		}

	}

	public void ChangeTab4() {
		if (mHolder.containsKey(2)) {
			HomeShopViewHolder viewHolder = (HomeShopViewHolder) mHolder
					.get(2);
			if (viewHolder.mHomeShopData != null) {
				viewHolder.ChangeTab4();
			}
		}
	}

	public void setOnHomeListener(OnHomeListener listener) {
		this.mListener = listener;
	}

	public interface OnHomeListener {
		public void onAddShop(Drawable dra, int position, int[] loc);

		public void onCate(int cateid, int type);

		public void onAd(int i);

		public void onShopTab(int i);

		public void onMsg(int i);

		public void onShopDeatils(int i);
	}

}
