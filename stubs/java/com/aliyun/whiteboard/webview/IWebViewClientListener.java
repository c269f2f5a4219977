/*
 * Stand-in for the Aliyun whiteboard SDK's web view client listener (SDK not served here).
 */
package com.aliyun.whiteboard.webview;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public interface IWebViewClientListener {
    void onPageCommitVisible(WebView webView, String url);

    void onPageFinished(WebView webView, String url);

    void onPageStarted(WebView webView, String url, Bitmap favicon);

    void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);

    void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error);
}
