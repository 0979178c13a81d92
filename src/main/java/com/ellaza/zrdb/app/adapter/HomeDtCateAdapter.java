/*
 * Fills a grid of category cells, each showing an icon and a title from a CateBean. The
 * constructor derives the cell and icon sizes from the screen width once. getView recycles cells
 * through a ViewHolder kept in the view tag and applies those sizes only when a cell is first
 * inflated. Icons load through ImageLoader with caching and a fade-in. A missing thumbnail clears
 * whatever image the recycled cell held.
 */
package com.ellaza.zrdb.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.zrdb.app.R;
import com.ellaza.zrdb.app.bean.CateBean;
import com.ellaza.zrdb.app.util.ScreenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class HomeDtCateAdapter extends BaseAdapter {

	private Context mContext;
	private int w, h, imgWh;
	private DisplayImageOptions options;
	private List<CateBean> mData;

	/**
	 * 首页分类
	 * 
	 * @param context
	 * @param data
	 */
	public HomeDtCateAdapter(Context context, List<CateBean> data) {
		this.mData = data;
		this.mContext = context;
		// This is a quarter of the screen width after a 3 px allowance, truncated: a 1080 px
		// screen gives 1077 / 4 = 269.
		w = (ScreenUtil.getScreenWidth(mContext) - 3) / 4;
		float proportion = (float) ScreenUtil.getScreenHeight(mContext)
				/ ScreenUtil.getScreenWidth(mContext);
		System.out.println("---------****屏幕宽高比例**** ： " + proportion);
		h = w + ScreenUtil.getPixel(mContext, 5) - 40;
		// Side of the square icon: if getPixel(35) returned 105, a 269 px cell gives 269 - 105 -
		// 20 = 144.
		imgWh = w - ScreenUtil.getPixel(mContext, 35) - 20;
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
	public Object getItem(int i) {
		return mData.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder vh;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.view_home_dt_cate_item, null);
			vh = new ViewHolder();
			vh.img = (ImageView) view.findViewById(R.id.IV_item_img);
			vh.tiTxt = (TextView) view.findViewById(R.id.TV_item_name);

			// AbsListView params make the cell match the parent's width and wrap its content's
			// height.
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(lp);
			LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(
					imgWh, imgWh);
			// The top margin is 25 raw pixels.
			imgLp.setMargins(0, 25, 0, 0);
			vh.img.setLayoutParams(imgLp);
			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
		}

		CateBean c = mData.get(i);

		String path = c.getThumb();
		// A null thumb skips the loader; a recycled cell drops its earlier image.
		if (path != null) {
			ImageLoader.getInstance().displayImage(path, vh.img, options);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(vh.img);
			vh.img.setImageDrawable(null);
		}
		vh.tiTxt.setText(c.getTitle());

		return view;
	}

	/**
	 * Caches the two child views so that recycled cells skip findViewById.
	 */
	class ViewHolder {
		ImageView img;
		TextView tiTxt;
	}
}
