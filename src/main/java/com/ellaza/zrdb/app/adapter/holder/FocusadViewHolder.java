/*
 * Row 0 of the home list. The wrapped view is itself an ImgRollView, and its image clicks are
 * forwarded to onAd with the image's index.
 */
package com.ellaza.zrdb.app.adapter.holder;

import android.view.View;

import com.ellaza.zrdb.app.bean.FocusAdBean;
import com.ellaza.zrdb.app.widget.imgrollview.ImgRollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页第 0 行：轮播广告，点击报告 onAd
 */
public class FocusadViewHolder extends HomeViewHolder {

	public FocusadViewHolder(View view) {
		super(view);
		((ImgRollView) view).setOnImgClickListener(new ImgRollView.OnImgClickListener() {
			@Override
			public void onImgClick(int position) {
				if (mListener != null) {
					mListener.onAd(position);
				}
			}
		});
	}

	public void updateData(List<FocusAdBean> ads) {
		// URLs are added in the same order as ads, so an onAd index points back into the same
		// list.
		List<String> urls = new ArrayList<String>();
		for (FocusAdBean ad : ads) {
			urls.add(ad.getImg());
		}
		((ImgRollView) mView).setImgs(urls);
	}
}
