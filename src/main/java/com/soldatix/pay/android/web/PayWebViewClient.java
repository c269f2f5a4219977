/*
 * A WebViewClient that loads each link a page follows in the same WebViewEx rather than handing it
 * elsewhere; page start and finish only pass through to the base class.
 */
package com.soldatix.pay.android.web;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps a pay page's links inside its WebViewEx.
 */
class PayWebViewClient extends WebViewClient {

    protected WebViewEx webViewEx;

    PayWebViewClient(WebViewEx webViewEx) {
        this.webViewEx = webViewEx;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the url here and returning true keeps the navigation inside this view.
        view.loadUrl(url);
        return true;
    }
}
