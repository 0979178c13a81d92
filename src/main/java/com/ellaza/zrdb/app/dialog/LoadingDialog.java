/*
 * A loading dialog with no title bar. A touch outside does not close it, so it stays until the
 * request callback dismisses it.
 */
package com.ellaza.zrdb.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.ellaza.zrdb.app.R;

/**
 * 加载中提示框
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_loading);
		setCanceledOnTouchOutside(false);
	}
}
