/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which no registry here serves.
 * Nothing can be paid through it: payV2 answers as Alipay does when a payment is not made, with
 * "4000" (failed) and a memo saying whether the Alipay app is on the device.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public String getVersion() {
        return "stand-in";
    }

    /** Answers {resultStatus, memo, result} for [orderInfo]; the payment is never made. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        boolean installed;
        try {
            activity.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", installed ? "支付宝支付不可用" : "支付宝未安装");
        result.put("result", "");
        return result;
    }
}
