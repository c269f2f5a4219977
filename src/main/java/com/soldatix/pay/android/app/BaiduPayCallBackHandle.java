/*
 * Implements the Baidu pay SDK's PayCallBack interface for a PaymentActivity, whose reference it
 * keeps. isHideLoadingDialog answers false, asking the SDK not to hide its loading dialog.
 */
package com.soldatix.pay.android.app;

import com.baidu.android.pay.PayCallBack;
import com.soldatix.pay.android.PaymentActivity;

public class BaiduPayCallBackHandle implements PayCallBack {
    private PaymentActivity paymentActivity;

    public BaiduPayCallBackHandle(PaymentActivity paymentActivity) {
        this.paymentActivity = paymentActivity;
    }

    @Override
    public void onPayResult(int err_status, String retMsg) {
    }

    @Override
    public boolean isHideLoadingDialog() {
        return false;
    }
}
