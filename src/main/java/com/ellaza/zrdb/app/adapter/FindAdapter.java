/*
 * Binds a list of FindBean items to rows that each show a thumbnail, a title and the text from
 * getErji_title. getView uses a separate layout for position 0 and a shared layout for every other
 * row, and each call inflates a new row rather than reusing convertView. Both row builders size
 * the image as a square one fifth of the usable screen width. They pass the thumbnail URL to the
 * shared ImageLoader with the display options built in the constructor. updata swaps in a new list
 * and asks the attached view to redraw.
 */
package com.ellaza.zrdb.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.zrdb.app.R;
import com.ellaza.zrdb.app.bean.FindBean;
import com.ellaza.zrdb.app.util.ScreenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class FindAdapter extends BaseAdapter {

	private Context mContext;
	private List<FindBean> mData;

	/**
	 * Built once in the constructor and shared by every row: it shows image_loading while
	 * fetching, caches in memory and on disk, decodes as RGB_565 and fades in over 300 ms.
	 */
	private DisplayImageOptions options;

	public FindAdapter(Context context, List<FindBean> list) {
		this.mContext = context;
		this.mData = list;
		// 图片载入配置
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.image_loading)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new FadeInBitmapDisplayer(300, true, false, false))
				.build();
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
		View view = null;
		if (mData != null) {
			// Only the first row uses view_find_item_first; every other position uses
			// view_find_item.
			if (position == 0) {
				view = createFirstView(position);
			} else {
				view = createView(position);
			}
		}
		return view;
	}

	private View createFirstView(int position) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.view_find_item_first, null);
		ImageView img = (ImageView) view.findViewById(R.id.find_item_img);
		TextView title = (TextView) view.findViewById(R.id.find_item_title);
		TextView info = (TextView) view.findViewById(R.id.find_item_info);
		// Integer arithmetic truncates: with a 1080 px screen and getPixel returning 90, (1080 -
		// 90) * 1 / 5 = 198 px; w and h come out equal, so the image is square.
		int w=(ScreenUtil.getScreenWidth(mContext)-ScreenUtil.getPixel(mContext, 30))*1/5;
		int h=(ScreenUtil.getScreenWidth(mContext)-ScreenUtil.getPixel(mContext, 30))*1/5;
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(w,h);
		// These margins are raw pixels and are not converted through getPixel.
		lp.setMargins(25, 10, 10, 15);
		img.setLayoutParams(lp);
		String path = mData.get(position).getThumb();
		ImageLoader.getInstance().displayImage(path, img, options);
		title.setText(mData.get(position).getTitle());
		info.setText(mData.get(position).getErji_title());
		return view;
	}

	private View createView(int position) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.view_find_item, null);
		ImageView img = (ImageView) view.findViewById(R.id.find_item_img);
		TextView title = (TextView) view.findViewById(R.id.find_item_title);
		TextView info = (TextView) view.findViewById(R.id.find_item_info);
		int w=(ScreenUtil.getScreenWidth(mContext)-ScreenUtil.getPixel(mContext, 30))*1/5;
		int h=(ScreenUtil.getScreenWidth(mContext)-ScreenUtil.getPixel(mContext, 30))*1/5;
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(w,h);
		lp.setMargins(25, 10, 10, 15);
		img.setLayoutParams(lp);
		String path = mData.get(position).getThumb();
		ImageLoader.getInstance().displayImage(path, img, options);
		title.setText(mData.get(position).getTitle());
		info.setText(mData.get(position).getErji_title());
		return view;
	}

	/** 刷新数据 */
	public void updata(List<FindBean> data) {
		// The new list replaces the old reference, and getCount reads its size on the next layout
		// pass.
		this.mData = data;
		notifyDataSetChanged();
	}

}
