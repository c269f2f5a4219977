/*
 * Stand-in for QQ Wallet's openpay SDK (com.tencent.mobileqq.openpay), which no registry here
 * serves. Its API looks for the QQ app on the device; with QQ absent a pay request is not sent.
 * A request is never handed over (there is no QQ to take it), and an answer intent is read back
 * from the extras QQ would put in it.
 */
package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

public class OpenApiFactory {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    public static IOpenApi getInstance(final Context context, final String appId) {
        return new IOpenApi() {
            @Override
            public boolean execApi(PayApi api) {
                return false;
            }

            @Override
            public void handleIntent(Intent intent, IOpenApiListener listener) {
                if (intent == null || listener == null || !intent.hasExtra("retCode")) {
                    return;
                }
                PayResponse response = new PayResponse();
                response.apiName = intent.getStringExtra("apiName");
                response.serialNumber = intent.getStringExtra("serialNumber");
                response.retCode = intent.getIntExtra("retCode", -1);
                response.retMsg = intent.getStringExtra("retMsg");
                response.transactionId = intent.getStringExtra("transactionId");
                response.payTime = intent.getStringExtra("payTime");
                response.callbackUrl = intent.getStringExtra("callbackUrl");
                response.totalFee = intent.getStringExtra("totalFee");
                response.spData = intent.getStringExtra("spData");
                response.payChannel = intent.getStringExtra("payChannel");
                listener.onOpenResponse(response);
            }

            @Override
            public boolean isMobileQQInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isMobileQQSupportApi(String api) {
                return "pay".equals(api) && isMobileQQInstalled();
            }
        };
    }
}
