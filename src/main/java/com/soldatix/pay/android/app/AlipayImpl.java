/*
 * Runs the Alipay PayTask.payV2 call on its own thread and posts the result map to
 * PaymentActivity's message handler. If the Alipay SDK classes are absent, the
 * NoClassDefFoundError is caught and PaymentActivity is finished with a failure that names the
 * current channel.
 */
package com.soldatix.pay.android.app;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.soldatix.pay.android.PaymentActivity;
import com.soldatix.pay.android.YipayLog;
import com.soldatix.pay.android.YipayObject;

import java.util.Map;

/**
 * 在子线程中调用支付宝 SDK 发起支付，结果通过 PaymentActivity 的 Handler 返回
 */
public class AlipayImpl extends Thread {
    private PaymentActivity paymentActivity;
    private String orderInfo;

    public AlipayImpl(PaymentActivity paymentActivity, String orderInfo) {
        this.paymentActivity = paymentActivity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        try {
            PayTask alipay = new PayTask(paymentActivity);
            YipayLog.d("alipaysdk version: " + alipay.getVersion());
            Map<String, String> result = alipay.payV2(orderInfo, true);
            YipayLog.d("PaymentActivity alipay_app resultCancel: " + result);

            // what is set to 1, and the raw result map is passed unchanged as obj for
            // PaymentActivity's handler to read.
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            paymentActivity.getMessageHandler().sendMessage(msg);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            // Example: with currentChannel alipay, the error code becomes
            // channel_sdk_not_included:alipay.
            String currentChannel = YipayObject.getInstance().currentChannel;
            paymentActivity.setResultAndFinish("fail", "channel_sdk_not_included:" + currentChannel,
                    "不支持该渠道: " + currentChannel + "。缺少支付宝的 SDK。");
        }

    }
}
