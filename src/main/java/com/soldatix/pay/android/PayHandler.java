package com.soldatix.pay.android;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Receives WeChat's answer to a pay request and reports it through the payment screen.
 */
public class PayHandler implements IWXAPIEventHandler {
    private PaymentActivity paymentActivity;

    public PayHandler(PaymentActivity paymentActivity) {
        this.paymentActivity = paymentActivity;
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * errCode 0 is paid, -2 cancelled by the user, anything else a failure.
     */
    @Override
    public void onResp(BaseResp resp) {
        YipayObject.getInstance().wxErrCode = resp.errCode;
        if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            paymentActivity.setResultAndFinish(paymentActivity.resultCancel);
        } else {
            paymentActivity.resultAndFinish(resp.errCode == BaseResp.ErrCode.ERR_OK, resp.errStr, resp.errCode);
        }
    }
}
