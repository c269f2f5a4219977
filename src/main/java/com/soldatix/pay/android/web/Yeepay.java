/*
 * WebPay variant whose channel is fixed as "yeepay_wap". pay reads result_url from charge.extra,
 * and the merchant account, encryptkey, data and mode from credential.yeepay_wap. It URL-encodes
 * encryptkey and data, fills them into the live or test request URL chosen by mode, and loads it.
 * Any missing key finishes the activity with "fail" and "invalid_credential". A
 * YeepayWebViewClient handles page events.
 */
package com.soldatix.pay.android.web;

import com.callalio.util.Constants;

import android.app.Activity;

import com.soldatix.pay.android.YipayLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class Yeepay extends WebPay {
    /**
     * Set by pay while the WebPay constructor runs; it has no initializer, so that value is not
     * overwritten afterwards.
     */
    private String resultUrl;

    public Yeepay(Activity activity, JSONObject charge) {
        super(activity, charge);
    }

    @Override
    public void pay(JSONObject charge) {
        try {
            channel = "yeepay_wap";
            JSONObject credential = charge.getJSONObject("extra");

            resultUrl = credential.getString("result_url");
            JSONObject orderInfo = charge.getJSONObject("credential");
            JSONObject info = orderInfo.getJSONObject("yeepay_wap");
            YipayLog.d("PaymentActivity start yeepay_wap");
            String merchantaccount = info.getString("merchantaccount");
            String encryptkey = null, data = null;
            try {
                // Percent-encoded so characters such as +, / and = survive in the query string;
                // merchantaccount is inserted unencoded.
                encryptkey = URLEncoder.encode(info.getString("encryptkey"), "UTF-8");
                data = URLEncoder.encode(info.getString("data"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String mode = info.getString("mode");
            String mockUrl;
            // Only the exact string "live" picks the live endpoint; any other mode, including
            // "LIVE", uses the test endpoint.
            if ("live".equals(mode)) {
                mockUrl = Constants.serverUrl("https://ok.Yeepay.com/paymobile/api/pay/request?merchantaccount=%s&encryptkey=%s&data=%s");

            } else {
                mockUrl = Constants.serverUrl("http://mobiletest.Yeepay.com/paymobile/api/pay/request?merchantaccount=%s&encryptkey=%s&data=%s");

            }
            // The three %s slots are filled in order: merchantaccount, encryptkey, data.
            mockUrl = String.format(mockUrl, merchantaccount, encryptkey, data);
            request(mockUrl, null);

        } catch (JSONException e) {
            paymentActivity.setResultAndFinish("fail", "invalid_credential");
        }
    }

    @Override
    protected void setViewClient() {
        // Called from the WebPay constructor before pay, so the client is in place for the first
        // page load.
        webViewEx.setWebViewClient(new YeepayWebViewClient(this, webViewEx));
    }
}
