/*
 * Base HTTP callback. The library's success callback passes the body to onSuccess(String), which
 * subclasses override. Both success and failure dismiss the loading dialog when one was given, and
 * failure also shows a network error toast.
 */
package com.ellaza.zrdb.app.net;

import android.content.Context;
import android.widget.Toast;

import com.ellaza.zrdb.app.dialog.LoadingDialog;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 请求回调：成功时把返回内容交给 onSuccess(String)，请求结束时关闭加载框，失败时提示网络错误。
 */
public class DefaultAsyncCallback extends TextHttpResponseHandler {

	private Context mContext;
	private LoadingDialog mLoadingDialog;

	/**
	 * With no dialog, the dismiss step is skipped.
	 */
	public DefaultAsyncCallback(Context context) {
		this(context, null);
	}

	public DefaultAsyncCallback(Context context, LoadingDialog loadingDialog) {
		mContext = context;
		mLoadingDialog = loadingDialog;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		onSuccess(responseString);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		dismissDialog();
		Toast.makeText(mContext, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 返回的内容；子类先调用 super.onSuccess 关闭加载框
	 */
	public void onSuccess(String t) {
		// Subclasses that do not call super.onSuccess leave the dialog open.
		dismissDialog();
	}

	private void dismissDialog() {
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
	}
}
