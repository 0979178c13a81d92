/*
 * Shows a list of products, each with a thumbnail, title, badge, total and remaining counts, and a
 * progress bar of how many people have joined. Rows are recycled through a ShopHolder kept in the
 * view tag. Each bind computes the counts from string fields on HomeShopBean. The add button
 * reports the product image, its position in the window and the row position to an
 * OnHomeShopListener for an add-to-list animation. updata replaces the list and triggers a redraw.
 */
package com.ellaza.zrdb.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellaza.zrdb.app.R;
import com.ellaza.zrdb.app.bean.HomeShopBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class HomeShopAdapter extends BaseAdapter {

	private Context mContext;
	private List<HomeShopBean> mData;
	private DisplayImageOptions options;

	public HomeShopAdapter(Context context, List<HomeShopBean> listdata) {
		mContext = context;
		mData = listdata;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ShopHolder itemHolder;
		if (convertView == null) {
			itemHolder = new ShopHolder();
			convertView = ((LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.home_shop_item, null);
			itemHolder.mImg = (ImageView) convertView
					.findViewById(R.id.home_shop_item_img);
			itemHolder.mTitle = (TextView) convertView
					.findViewById(R.id.home_shop_item_title);
			itemHolder.mZongrenshu = (TextView) convertView
					.findViewById(R.id.home_shop_item_zongxu);
			itemHolder.mShengyurenshu = (TextView) convertView
					.findViewById(R.id.home_shop_item_shengyu);
			itemHolder.mAdd = (TextView) convertView
					.findViewById(R.id.home_shop_item_add);
			itemHolder.mBar = (ProgressBar) convertView
					.findViewById(R.id.home_shop_item_progressbar);
			itemHolder.mMark = (ImageView) convertView
					.findViewById(R.id.classify_list_item_img_mark);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ShopHolder) convertView.getTag();
		}

		// The yunjiage check comes first, so an item matching both conditions shows icon_mark;
		// both getters must return non-null strings or equals throws.
		if (mData.get(position).getYunjiage().equals("10")) {
			itemHolder.mMark.setVisibility(View.VISIBLE);
			itemHolder.mMark.setBackgroundResource(R.drawable.icon_mark);
		} else if (mData.get(position).getXiangou().equals("1")) {// 限购
			itemHolder.mMark.setVisibility(View.VISIBLE);
			itemHolder.mMark.setBackgroundResource(R.drawable.icon_mark2);
		} else {
			itemHolder.mMark.setVisibility(View.GONE);
		}
		String path = mData.get(position).getThumb();
		ImageLoader.getInstance().displayImage(path, itemHolder.mImg, options);
		itemHolder.mTitle.setText(mData.get(position).getTitle());

		// 计算百分比
		int num = Integer.parseInt(mData.get(position).getCanyurenshu()) * 100
				/ Integer.parseInt(mData.get(position).getZongrenshu());
		// Remaining places for the same example: 120 - 37 = 83.
		int shengyuNum = Integer.parseInt(mData.get(position).getZongrenshu())
				- Integer.parseInt(mData.get(position).getCanyurenshu());
		itemHolder.mZongrenshu.setText("总需："
				+ mData.get(position).getZongrenshu());
		itemHolder.mShengyurenshu
				.setText("剩余：" + shengyuNum);
		itemHolder.mBar.setProgress(num);
		// A final copy lets the anonymous click listener reach this row's views.
		final ShopHolder itemHolder1 = itemHolder;
		// A new listener is set on every bind, so a recycled row reports the position it currently
		// shows.
		itemHolder.mAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mListener is read at click time, so a listener registered after binding still
				// receives clicks.
				if (mListener != null) {
					int[] start_location = new int[2];// 一个整型数组，用来存储商品图片在窗口中的X、Y坐标
					// Fills start_location with the image's x and y in the window, which serve as
					// the start point of the animation.
					itemHolder1.mImg.getLocationInWindow(start_location);// 获取商品图片在窗口中的X、Y坐标（动画开始的坐标）
					Drawable drawable = itemHolder1.mImg.getDrawable();
					mListener.onAddList(drawable, position, start_location);
				}
			}
		});
		return convertView;
	}

	/** 刷新数据 */
	public void updata(List<HomeShopBean> mList) {
		// The new list replaces the old reference, and getCount and getView read it after
		// notifyDataSetChanged.
		this.mData = mList;
		this.notifyDataSetChanged();
	}

	private OnHomeShopListener mListener;

	public void setOnHomeShopListener(OnHomeShopListener listener) {
		this.mListener = listener;
	}

	public interface OnHomeShopListener {
		public void onAddList(Drawable dra, int position, int[] loc);
	}

	private class ShopHolder {
		ImageView mImg, mMark;
		TextView mTitle, mZongrenshu, mShengyurenshu, mAdd;
		ProgressBar mBar;
	}

}
