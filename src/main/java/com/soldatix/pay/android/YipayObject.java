/*
 * Process-wide mutable state shared by the payment classes: app ids, the current channel, channel
 * handlers, and flags set through Yipay. All of it is reached through a lazily created singleton.
 */
package com.soldatix.pay.android;

import com.soldatix.pay.android.app.QpayHandler;

public class YipayObject {

    public String wxAppId = null;
    public String qqAppId = null;
    public String currentChannel = null;

    public boolean isOne;

    public PayHandler yipayWxHandler = null;
    public QpayHandler yipayQPayHandler = null;

    public int wxErrCode = -10;
    public String qpayScheme = null;
    //是否忽略支付凭据的结果验证
    public boolean ignoreResultUrl = true;
    public boolean ignoreTitleBar = true;

    /**
     * Created on the first getInstance call and reused afterwards, so every caller reads and
     * writes the same fields.
     */
    private static YipayObject instance;

    private YipayObject() {
    }

    public static YipayObject getInstance() {

        if (instance == null) {
            instance = new YipayObject();
        }
        return instance;
    }
}
