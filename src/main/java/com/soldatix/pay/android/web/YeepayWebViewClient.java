package com.soldatix.pay.android.web;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.webkit.WebView;

class YeepayWebViewClient extends PayWebViewClient {

	private Yeepay yeepay;

	YeepayWebViewClient(Yeepay yeepay, WebViewEx webViewEx) {
		super(webViewEx);
		this.yeepay = yeepay;
	}

	/**
	 * 页面加载完成时调用
	 * @param : view          当前webView
	 * @param : url           当前加载页面的完整url全址
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	/**
	 * 页面开始加载时调用
	 * @param : WebView  当前WebView
	 * @param : url      当前加载页面的完整url全址
	 * @param : favicon  页面的图表
	 */
	@TargetApi(11)
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	/**
	 * 所有的Url交由父类处理
	 **/
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return super.shouldOverrideUrlLoading(view, url);
	}


}
