/*
 * Adds nothing to DefaultAsyncCallback except requiring the two-argument constructor; the dialog
 * passed in may still be null.
 */
package com.ellaza.zrdb.app.net;

import android.content.Context;

import com.ellaza.zrdb.app.dialog.LoadingDialog;

/**
 * 与 DefaultAsyncCallback 相同的回调，供分享、评论等请求使用
 */
public class DefaultAsyncCallbackShare extends DefaultAsyncCallback {

	public DefaultAsyncCallbackShare(Context context, LoadingDialog loadingDialog) {
		super(context, loadingDialog);
	}
}
