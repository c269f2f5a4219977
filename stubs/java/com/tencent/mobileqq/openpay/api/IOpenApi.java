/*
 * Stand-in for QQ Wallet's openpay SDK (com.tencent.mobileqq.openpay), which no registry here
 * serves: the API a merchant app calls.
 */
package com.tencent.mobileqq.openpay.api;

import android.content.Intent;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

public interface IOpenApi {
    boolean execApi(PayApi api);

    void handleIntent(Intent intent, IOpenApiListener listener);

    boolean isMobileQQInstalled();

    boolean isMobileQQSupportApi(String api);
}
