/*
 * Stand-in for QQ Wallet's openpay SDK (com.tencent.mobileqq.openpay), which no registry here
 * serves: the wallet's answer to a pay request.
 */
package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public class PayResponse extends BaseResponse {
    public String transactionId;
    public String payTime;
    public String callbackUrl;
    public String totalFee;
    public String spData;
    /** How the user paid; "wechat" when QQ wallet paid through WeChat. */
    public String payChannel;

    public boolean isPayByWeChat() {
        return "wechat".equals(payChannel);
    }
}
