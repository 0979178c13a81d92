/*
 * Flipper that holds one image view per URL, loads each through Universal Image Loader's shared
 * instance and advances through them on a timer. Its height is forced from its width. A single
 * click listener on the whole view turns a tap into the index of the image on show and passes it
 * to the OnImgClickListener.
 */
package com.ellaza.zrdb.app.widget.imgrollview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.ellaza.zrdb.app.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 轮播广告：图片每 3 秒轮换，高度为宽度的 2/5，点击报告当前图片的位置
 */
public class ImgRollView extends ViewFlipper {

	/**
	 * This is the index shown first after setImgs. It is ignored when it is not below the number
	 * of URLs.
	 */
	private int mFirst;
	private OnImgClickListener mListener;
	/**
	 * Shows a placeholder while loading and caches in memory and on disk.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.image_loading).cacheInMemory(true)
			.cacheOnDisk(true).build();

	/**
	 * @param first 最先显示的图片位置
	 */
	public ImgRollView(Context context, int first) {
		super(context);
		mFirst = first;
		setFlipInterval(3000);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps before any image is set, or with no listener, do nothing.
				if (mListener != null && getChildCount() > 0) {
					mListener.onImgClick(getDisplayedChild());
				}
			}
		});
	}

	public void setImgs(List<String> urls) {
		// Stopping and clearing first lets setImgs be called again with a new list without keeping
		// the old pictures or a running timer.
		stopFlipping();
		removeAllViews();
		for (String url : urls) {
			ImageView img = new ImageView(getContext());
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage(url, img, options);
			addView(img);
		}
		if (mFirst < urls.size()) {
			setDisplayedChild(mFirst);
		}
		// With a single image, or none, the flipper stays still.
		if (urls.size() > 1) {
			startFlipping();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Integer maths applies, and the parent's offered height is ignored. A 720 px wide view
		// gets 720 × 2 / 5 = 288 px.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(width * 2 / 5, MeasureSpec.EXACTLY));
	}

	public void setOnImgClickListener(OnImgClickListener listener) {
		mListener = listener;
	}

	public interface OnImgClickListener {
		void onImgClick(int position);
	}
}
