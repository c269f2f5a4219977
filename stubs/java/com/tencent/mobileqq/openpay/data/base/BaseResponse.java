/*
 * Stand-in for QQ Wallet's openpay SDK (com.tencent.mobileqq.openpay), which no registry here
 * serves: an answer from the wallet.
 */
package com.tencent.mobileqq.openpay.data.base;

public abstract class BaseResponse {
    public String apiName;
    public String serialNumber;
    public int retCode = -1;
    public String retMsg;

    public boolean isSuccess() {
        return retCode == 0;
    }
}
