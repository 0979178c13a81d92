/*
 * Horizontal row of a square icon, a label and a grey ">" arrow, built in code with sizes in dp
 * converted through ScreenUtil. The icon and label are filled in afterwards through setImg and
 * setKey.
 */
package com.ellaza.zrdb.app.widget.keyvaluerow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.zrdb.app.util.ScreenUtil;

/**
 * 一行：图标、名称和右边的箭头
 */
public class KeyValueRow extends LinearLayout {

	private ImageView mImg;
	private TextView mKey;

	public KeyValueRow(Context context, AttributeSet attrs) {
		super(context, attrs);
		// LinearLayout lays out horizontally by default, and this centres the three children
		// vertically.
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(0xffffffff);
		int padding = ScreenUtil.getPixel(context, 16);
		setPadding(padding, 0, padding, 0);
		int size = ScreenUtil.getPixel(context, 24);
		mImg = new ImageView(context);
		// The icon is a 24 dp square with a 12 dp gap before the label.
		LayoutParams imgLp = new LayoutParams(size, size);
		imgLp.rightMargin = ScreenUtil.getPixel(context, 12);
		addView(mImg, imgLp);
		mKey = new TextView(context);
		mKey.setTextColor(0xff333333);
		// Zero width with weight 1 gives the label all the space left after the icon and arrow,
		// which pushes the arrow to the right edge.
		addView(mKey, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		TextView arrow = new TextView(context);
		arrow.setText(">");
		arrow.setTextColor(0xff999999);
		addView(arrow);
	}

	public void setKey(String key) {
		mKey.setText(key);
	}

	public void setImg(int resId) {
		mImg.setImageResource(resId);
	}
}
