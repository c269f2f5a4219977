/*
 * Chrome client that gives JavaScript prompt() dialogs first to the WebViewEx it was built with,
 * and falls back to the default handling.
 */
package com.soldatix.pay.android.web;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class PayWebChromeClient extends WebChromeClient {

    private WebViewEx viewEx;

    public PayWebChromeClient(WebViewEx viewEx) {
        this.viewEx = viewEx;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        super.onProgressChanged(view, newProgress);

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
            JsPromptResult result) {
        boolean isIntercepted =  false;

        // For views that are not WebViewEx, false is returned and super is not called. Otherwise
        // the constructor's viewEx, not the view argument, gets the prompt, and super runs only if
        // it declines.
        if (view instanceof WebViewEx) {
            isIntercepted = viewEx.prompt(view, url, message, defaultValue, result);

            if (!isIntercepted) {
                isIntercepted = super.onJsPrompt(view, url, message, defaultValue, result);
            }
        }

        return isIntercepted;
    }
}
