/*
 * Shows a web page in an embedded WebView, using the title and address from the launch intent's
 * KEY_TITLE and KEY_URL extras. onCreate runs initViews before initDatas because loading the page
 * needs the WebView found there.
 */
package com.ellaza.zrdb.app;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 内嵌网页：标题 KEY_TITLE，地址 KEY_URL
 */
public class InnerWebActivity extends BaseActivity {

	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inner_web);
		initNav(getIntent().getStringExtra("KEY_TITLE"));
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		webview = (WebView) findViewById(R.id.inner_webview);
		// 页面里的链接也在这里打开
		webview.setWebViewClient(new WebViewClient());
	}

	@Override
	protected void initDatas() {
		webview.loadUrl(getIntent().getStringExtra("KEY_URL"));
	}
}
