/*
 * Fills search result rows from HomeShopBean items: a square thumbnail, a title, a text badge, the
 * total and remaining places, and a progress bar of places taken. A Holder stored as each row's
 * tag lets recycled rows skip inflation, so every bind must reset all values, including badge
 * visibility. A tap on the add area sends the thumbnail drawable, position and window coordinates
 * to OnSearchResultListListener. updata replaces the list and redraws.
 */
package com.ellaza.zrdb.app.activity.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaza.zrdb.app.R;
import com.ellaza.zrdb.app.bean.HomeShopBean;
import com.ellaza.zrdb.app.util.ScreenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class SearchResultListAdapter extends BaseAdapter {

	private Context mContext;
	private List<HomeShopBean> mData;

	private DisplayImageOptions options;

	public SearchResultListAdapter(Context context, List<HomeShopBean> data) {
		this.mContext = context;
		this.mData = data;

		// Built once and reused for every row: a loading placeholder, exact scaling, RGB_565
		// bitmaps, memory and disk caching, and a 300 ms fade only when an image comes from the
		// network.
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		Holder holder = null;

		// Views are looked up once per inflated row and cached in the Holder; recycled rows read
		// them back from the tag.
		if (convertView == null) {
			holder = new Holder();
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.search_list_item, null);
			holder.mImg = (ImageView) convertView
					.findViewById(R.id.search_list_item_img);
			holder.mTitle = (TextView) convertView
					.findViewById(R.id.search_list_item_title);
			holder.mSum = (TextView) convertView
					.findViewById(R.id.search_list_item_sum);
			holder.mLack = (TextView) convertView
					.findViewById(R.id.search_list_item_lack);
			holder.mNum = (ProgressBar) convertView
					.findViewById(R.id.search_list_item_progressbar);
			holder.mAdd = (LinearLayout) convertView
					.findViewById(R.id.search_list_item_addlist);
			holder.mMark = (TextView) convertView
					.findViewById(R.id.search_list_item_mark);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		int width = ScreenUtil.getScreenWidth(mContext);
		int pad_left = ScreenUtil.getPixel(mContext, 30);

		// Side length is (screen width + offset) / 5, truncated; e.g. 1080 and 60 give 228 px. The
		// top margin here is 10 px.
		int img_width = (width + pad_left) * 1 / 5;
		int img_height = img_width;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(img_width, img_height);
		params.setMargins(10, 10, 5, 10);
		holder.mImg.setLayoutParams(params);

		String url = mData.get(position).getThumb();
		ImageLoader.getInstance().displayImage(url, holder.mImg, options);

		// The badge is a TextView whose background carries the icon: icon_mark for yunjiage "10",
		// icon_mark2 for another non-null yunjiage with xiangou not "0", and hidden otherwise.
		// Each branch sets visibility so a reused row never keeps a stale badge.
		if (mData.get(position).getYunjiage() != null) {
			if (mData.get(position).getYunjiage().equals("10")) {
				holder.mMark.setVisibility(View.VISIBLE);
				holder.mMark.setBackgroundResource(R.drawable.icon_mark);
			} else {
				if (mData.get(position).getXiangou().equals("0")) {
					holder.mMark.setVisibility(View.GONE);
				} else {
					holder.mMark.setVisibility(View.VISIBLE);
					holder.mMark.setBackgroundResource(R.drawable.icon_mark2);
				}
			}
		} else {
			holder.mMark.setVisibility(View.GONE);
		}

		holder.mTitle.setText(mData.get(position).getTitle());
		// Progress is taken * 100 / total in integer math, e.g. 45 of 60 gives 75, and the
		// remaining count is 15. Both strings must parse as integers, and the total must not be
		// zero.
		holder.mNum
				.setProgress((Integer.parseInt(mData.get(position)
						.getCanyurenshu()) * 100)
						/ Integer.parseInt(mData.get(position).getZongrenshu()));
		holder.mSum.setText("总需" + mData.get(position).getZongrenshu());
		holder.mLack.setText((Integer.parseInt(mData.get(position)
				.getZongrenshu()) - Integer.parseInt(mData.get(position)
				.getCanyurenshu())) + "");

		// A final copy of holder is needed for capture by the anonymous class. Setting a new
		// listener on every bind keeps a reused row tied to its current position.
		final Holder holder1 = holder;
		holder.mAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mListener != null) {
					int[] start_location = new int[2];
					// Coordinates are filled into the two-element array as x then y, relative to
					// the window.
					holder1.mImg.getLocationInWindow(start_location);
					Drawable drawable = holder1.mImg.getDrawable();
					mListener.onAddList(drawable, position, start_location);
				}
			}
		});

		return convertView;
	}

	private OnSearchResultListListener mListener;

	public void updata(List<HomeShopBean> data) {
		this.mData = data;
		notifyDataSetChanged();
	}

	public interface OnSearchResultListListener {
		void onAddList(Drawable drawable, int position, int[] start_location);
	}

	public void setOnSearchResultListListener(OnSearchResultListListener listener) {
		this.mListener = listener;
	}

	private class Holder {
		ImageView mImg;
		TextView mMark;
		TextView mTitle;
		TextView mSum;
		TextView mLack;
		ProgressBar mNum;
		LinearLayout mAdd;
	}

}
