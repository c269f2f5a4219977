/*
 * Stand-in for QQ Wallet's openpay SDK (com.tencent.mobileqq.openpay), which no registry here
 * serves: the listener for the wallet's answer.
 */
package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public interface IOpenApiListener {
    void onOpenResponse(BaseResponse response);
}
