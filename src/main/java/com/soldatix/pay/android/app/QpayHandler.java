/*
 * Drives a QQ wallet payment through the Tencent openpay IOpenApi. execApi fills a PayApi request
 * from the charge JSON and sends it. pay hands the returning Intent back to the API with this
 * object as listener, and onOpenResponse turns the PayResponse into a success flag, message and
 * code. The callback scheme comes from YipayObject.qpayScheme when it is set.
 */
package com.soldatix.pay.android.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;
import com.soldatix.pay.android.PaymentActivity;
import com.soldatix.pay.android.YipayLog;
import com.soldatix.pay.android.YipayObject;

import org.json.JSONObject;

public class QpayHandler implements IOpenApiListener {
    /**
     * Starts at 1 and increments on each execApi call, so requests from one handler get distinct
     * serial numbers: 1, then 2.
     */
    private int serialCounter;
    private IOpenApi openApi;
    public String appId;
    private PaymentActivity paymentActivity;
    /**
     * Set only by setActivity when a different PaymentActivity handles the callback. It is cleared
     * after that activity is finished, so one response closes it only once.
     */
    private PaymentActivity activity;

    public QpayHandler(Context activity, String appId) {
        serialCounter = 1;
        this.appId = appId;
        // Created with the application context rather than the Context that was passed in.
        openApi = OpenApiFactory.getInstance(activity.getApplicationContext(), appId);
        // A context that is not a PaymentActivity leaves paymentActivity null, so a failed
        // parameter check in execApi is not reported anywhere.
        if (activity instanceof PaymentActivity) {
            this.paymentActivity = (PaymentActivity) activity;
        }
    }

    public void execApi(JSONObject json) {
        PayApi data = new PayApi();
        data.serialNumber = "" + serialCounter++;
        // Example: with no custom scheme and appId 123, callbackScheme becomes qwallet123.
        if (null == YipayObject.getInstance().qpayScheme) {
            data.callbackScheme = "qwallet" + appId;
        } else {
            data.callbackScheme = YipayObject.getInstance().qpayScheme;
        }
        data.pubAcc = "";
        data.pubAccHint = "";
        // The timestamp is in whole seconds.
        data.timeStamp = System.currentTimeMillis() / 1000;
        data.sigType = "HMAC-SHA1";
        // These fields come from the charge JSON. optString turns absent keys into empty strings
        // before checkParams runs.
        data.bargainorId = json.optString("bargainor_id");
        data.appId = appId;
        data.nonce = json.optString("nonce");
        data.sig = json.optString("sign");
        data.tokenId = json.optString("token_id");

        // If checkParams fails, nothing is sent and a failure is reported.
        if(data.checkParams()){
            openApi.execApi(data);
        } else if (null != paymentActivity) {
            paymentActivity.resultAndFinish(false, "invalid pay params", 0);
        }
    }

    public boolean isMobileQQInstalled() {
        return openApi.isMobileQQInstalled();
    }

    public boolean isMobileQQSupportApi() {
        return openApi.isMobileQQSupportApi("pay");
    }

    @Override
    public void onOpenResponse(BaseResponse response) {
        String msg;
        boolean isSuccess = false;
        String errorMsg = "";
        int errorCode = 0;

        // Any response that is not a PayResponse, including null, leaves isSuccess false, the
        // message empty, and the code 0.
        if (null != response && response instanceof PayResponse) {
            PayResponse payResponse = (PayResponse) response;
            msg = " apiName:" + payResponse.apiName + " serialnumber:"
                    + payResponse.serialNumber + " isSucess:" + payResponse.isSuccess()
                    + " retCode:" + payResponse.retCode + " retMsg:"
                    + payResponse.retMsg;
            isSuccess = payResponse.isSuccess();
            errorMsg = payResponse.retMsg;
            errorCode = payResponse.retCode;
            if (payResponse.isSuccess()) {
                if (payResponse.isPayByWeChat()) { // 使用微信支付

                } else {
                    msg += " transactionId:" + payResponse.transactionId
                            + " payTime:" + payResponse.payTime + " callbackUrl:"
                            + payResponse.callbackUrl + " totalFee:" + payResponse.totalFee
                            + " spData:" + payResponse.spData;
                }

            }
        }
        // If setActivity recorded a separate activity, the response only finishes that activity
        // and clears the field. The result reaches paymentActivity through resultAndFinish only
        // when no such activity is pending.
        if (null != activity) {
            activity.finish();
            activity = null;
        } else {
            paymentActivity.resultAndFinish(isSuccess, errorMsg, errorCode);
        }

    }

    public void pay(Intent intent) {
        // Passes this object as the IOpenApiListener, so the parsed response arrives in
        // onOpenResponse.
        openApi.handleIntent(intent, this);
    }

    //非 PaymentActivity 时记录该 Activity，收到支付回调时将其关闭
    public void setActivity(PaymentActivity activity) {
        // The argument must be non-null because equals is called on it. It is recorded only when
        // it differs from the activity given at construction.
        if (!activity.equals(paymentActivity)) {
            YipayLog.logDebug("qPayEnActivity not equals paymentActivity");
            this.activity = activity;
        }
    }

}
