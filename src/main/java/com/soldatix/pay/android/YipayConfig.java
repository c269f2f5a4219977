/*
 * Holds static SDK settings: the log tag, a default order expiry of 86400 seconds (one day), and
 * the cashier base URL resolved through Constants.serverUrl.
 */
package com.soldatix.pay.android;

import com.callalio.util.Constants;

public abstract class YipayConfig {
    public static String Log_Tag = "Yipay.Android";
    public final static long DEFAULT_TIME_EXPIRE = 86400;  // 订单失效时间(秒)

    public static String CASHIER_BASE_URL = Constants.serverUrl("https://cashier.payment.example");
}
