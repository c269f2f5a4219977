/*
 * Hosts a payment web page inside PaymentActivity. The constructor inflates a layout found by
 * resource name and looks up the web view, progress bar, title frame and back image. It then sets
 * up the WebView, lets a subclass install its WebViewClient through setViewClient, and calls pay,
 * which subclasses override to build their own URL. request makes the inflated layout the
 * activity's content and loads or posts the URL. goBack walks the web history, and finishes the
 * activity as cancelled when there is none or the history is locked.
 */
package com.soldatix.pay.android.web;

import com.callalio.util.Constants;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.soldatix.pay.android.PaymentActivity;
import com.soldatix.pay.android.YipayLog;
import com.soldatix.pay.android.YipayObject;

import org.json.JSONException;
import org.json.JSONObject;

public class WebPay {
    private View view;
    protected ProgressBar progressBar;
    protected boolean ignoreResultUrl = YipayObject.getInstance().ignoreResultUrl;
    protected PaymentActivity paymentActivity;
    protected WebViewEx webViewEx;
    protected boolean backEnabled = true;
    protected FrameLayout frameLayout;
    protected ImageView imageView;
    protected boolean historyLocked;
    protected String sourceUrl;
    public final int firstCode = 1;
    public final int secondCode = 2;
    private boolean ignoreTitleBar = YipayObject.getInstance().ignoreTitleBar;
    private boolean titleBarHidden = true;

    protected String channel;
    public ValueCallback<Uri> filePathCallback;
    public ValueCallback<Uri[]> filePathCallbacks;

    public WebPay(Activity activity, JSONObject params) {
        // Replaced below by the layout's web view once inflation succeeds.
        webViewEx           = new WebViewEx(activity);

        paymentActivity = (PaymentActivity) activity;

        // Looked up by name at runtime; a missing layout gives id 0, inflate throws, and the
        // activity finishes with "fail" before any other setup.
        int content_view_id = activity.getResources().getIdentifier(
                "activity_pingpp_payment", "layout", activity.getPackageName());
        try {
            view = LayoutInflater.from(activity).inflate(content_view_id, null);
        } catch (Exception e1) {
            Log.e("PING++", "请导入activity_pingpp_payment.xml文件");
            paymentActivity.setResultAndFinish("fail");
            return;
        }
        // 解析布局里的componetnt

        int webView_id = activity.getResources().getIdentifier("pingpp_webView",
                "id", activity.getPackageName());
        // Views are found inside the inflated layout, which is not yet the activity's content
        // until request runs.
        webViewEx = (WebViewEx) view.findViewById(webView_id);
        //进度条
        int progressBar_id = activity.getResources().getIdentifier("pingpp_progressbar",
                "id", activity.getPackageName());
        progressBar = (ProgressBar) view.findViewById(progressBar_id);
        int title_id = activity.getResources().getIdentifier("pingpp_title",
                "id", activity.getPackageName());
        frameLayout = (FrameLayout) view.findViewById(title_id);
        int back_id = activity.getResources().getIdentifier("pingpp_back", "id", activity.getPackageName());
        imageView = (ImageView) view.findViewById(back_id);

        // pay and setViewClient run inside this constructor, so a subclass override runs before
        // the subclass's field initializers and constructor body. The client is installed before
        // pay loads the first page.
        init();
        hiddenTitle();
        setViewClient();
        try {
            if (false) {
                throw (JSONException) null;
            }
            pay(params);
        } catch (JSONException e) {
            paymentActivity.setResultAndFinish("fail", "invalid_credential");
            e.printStackTrace();
        }
    }

    private void init() {
        WebSettings webSettings = webViewEx.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);

        // Appends a "; name/version" suffix to the WebView's default user agent.
        String ua = String.format("%s; %s/%s",
                webSettings.getUserAgentString(),
                "PingppAndroidSDK", "2.1.9");
        webSettings.setUserAgentString(ua);

        webViewEx.removeJavascriptInterface("accessibility");
        webViewEx.removeJavascriptInterface("searchBoxJavaBridge_");
        webViewEx.removeJavascriptInterface("accessibilityTraversal");
    }


    public void goBack() {
        if (!backEnabled) {
            return;
        }
        // No web view, no history or locked history ends the activity with the cancel result;
        // otherwise the web view steps back one page.
        if (!(webViewEx != null && webViewEx.canGoBack()) || historyLocked) {
            paymentActivity.setResultAndFinish(paymentActivity.resultCancel);
        } else {
            webViewEx.goBack(); // goBack()表示返回WebView的上一页面
        }
    }

    public void hiddenTitle() {
        //隐藏标题
        if (ignoreTitleBar) {
            // Only hides the title frame when the global flag is set; nothing here shows it again.
            frameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the back image, not the title frame, and returns this for chaining.
     */
    public WebPay ignoreTitleBar(boolean flag) {
        if (flag) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }
        return this;
    }


    /**
     * Hands the URL to another app through ACTION_VIEW; a parse failure or a missing handler is
     * printed and swallowed.
     */
    protected void navigate(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            paymentActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pay(JSONObject charge) {

        // optString gives "" for a missing key, so a charge without order_id takes the shorter
        // template.
        String channel = charge.optString("channel");
        String orderNo = charge.optString("order_id");
        String chargeId = charge.optString("id");
        this.channel = channel;
        YipayLog.d("模拟支付页面: 支付渠道 " + channel);
        String mockUrl;
        if (TextUtils.isEmpty(orderNo)) {
            // The template passes through Constants.serverUrl and is then filled by String.format,
            // e.g. id "c1" and channel "wx" give ch_id=c1&channel=wx.
            mockUrl = String.format(Constants.serverUrl("http://sissi.pingxx.com/mock.php?ch_id=%s&channel=%s"), chargeId, channel);
        } else {
            mockUrl = String.format(Constants.serverUrl("http://sissi.pingxx.com/mock.php?ch_id=%s&channel=%s&or_id=%s"), chargeId, channel, orderNo);
        }
        YipayLog.logDebug(mockUrl);
        request(mockUrl, null);
    }

    /**
     * A null postData loads the URL with GET; otherwise the bytes are sent as a POST. The layout
     * is set as content on each call.
     */
    public void request(String url, byte[] postData) {
        paymentActivity.setContentView(view);
        if (postData == null) {
            webViewEx.loadUrl(url);
        } else {
            webViewEx.postUrl(url, postData);
        }
    }

    /**
     * Hook for subclasses; the base class installs no client.
     */
    protected void setViewClient() {
        // 子类各自设置 WebViewClient
    }

}
