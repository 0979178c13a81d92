/*
 * Shows or hides a view. Showing makes it visible and fades it in from transparent over 300 ms;
 * hiding is instant and frees its layout space.
 */
package com.ellaza.zrdb.app.util;

import android.view.View;
import android.view.animation.AlphaAnimation;

public class AnimationUtil {

	/**
	 * 显示（淡入）或隐藏空数据页面
	 */
	public static void toggleEmptyView(View view, boolean show) {
		if (show) {
			view.setVisibility(View.VISIBLE);
			AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
			fadeIn.setDuration(300);
			view.startAnimation(fadeIn);
		} else {
			view.setVisibility(View.GONE);
		}
	}
}
