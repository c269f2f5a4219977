/*
 * Builds an AliyunWhiteBoard over a newly created DefaultWebView that reports page events to the
 * given client listener, passing the document info and board event listener straight through. Each
 * call makes a new WebView and board.
 */
package com.aliyun.roompaas.whiteboard.js;

import android.content.Context;

import androidx.annotation.UiThread;

import com.aliyun.whiteboard.AliyunWhiteBoard;
import com.aliyun.whiteboard.DocInfo;
import com.aliyun.whiteboard.webview.DefaultWebView;
import com.aliyun.whiteboard.webview.IWebViewClientListener;

public class WhiteBoardSDKHelper {
    private static final boolean USE_BUILT_IN_WEB_VIEW = false;

    /**
     * Marked for the UI thread because it creates a WebView.
     */
    @UiThread
    public static AliyunWhiteBoard asWhiteBoard(Context context,
                                                DocInfo docInfo,
                                                BoardEventListenerImpl boardEventListener,
                                                IWebViewClientListener clientListener) {

        final DefaultWebView webView = new DefaultWebView(context, clientListener);

        return new AliyunWhiteBoard(context,
                webView,
                docInfo,
                boardEventListener);
    }
}
