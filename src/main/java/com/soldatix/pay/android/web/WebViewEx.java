package com.soldatix.pay.android.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

/**
 * The pay pages' WebView. Pages may talk to the app through window.prompt; no prompt is taken up
 * here, so each one goes on to the WebView's own dialog.
 */
public class WebViewEx extends WebView {

    public WebViewEx(Context context) {
        super(context);
    }

    public WebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @return true when the prompt was handled here
     */
    public boolean prompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return false;
    }
}
