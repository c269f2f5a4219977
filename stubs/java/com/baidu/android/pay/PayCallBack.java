/*
 * Stand-in for the Baidu Wallet SDK's payment callback (com.baidu.android.pay), which no registry
 * here serves. The SDK itself is absent, so nothing calls it.
 */
package com.baidu.android.pay;

public interface PayCallBack {
    void onPayResult(int stateCode, String payDesc);

    boolean isHideLoadingDialog();
}
