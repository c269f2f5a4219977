/*
 * Stand-in for QQ Wallet's openpay SDK (com.tencent.mobileqq.openpay), which no registry here
 * serves: a pay request.
 */
package com.tencent.mobileqq.openpay.data.pay;

public class PayApi {
    public String appId;
    public String serialNumber;
    public String callbackScheme;
    public String tokenId;
    public String pubAcc;
    public String pubAccHint;
    public String nonce;
    public long timeStamp;
    public String bargainorId;
    public String sig;
    public String sigType;

    /** A request needs its app, merchant, token, nonce, signature and callback scheme. */
    public boolean checkParams() {
        return notEmpty(appId) && notEmpty(bargainorId) && notEmpty(tokenId) && notEmpty(nonce)
                && notEmpty(sig) && notEmpty(callbackScheme) && timeStamp > 0;
    }

    private static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }
}
