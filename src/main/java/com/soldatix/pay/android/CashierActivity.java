package com.soldatix.pay.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

/**
 * The cashier: shows an order that names no channel yet, with its amount, and the channels to pay
 * it with. The chosen channel is charged through Yipay.pay, and the channel's answer goes back to
 * the merchant screen that opened the cashier.
 */
public class CashierActivity extends Activity {
    /** Channel of each button, by the button's id name in activity_yipay_cashier. */
    private static final String[][] CHANNELS = {
            {"yipay_cashier_wx", "wx"},
            {"yipay_cashier_alipay", "alipay_app"},
            {"yipay_cashier_qpay", "qpay"},
            {"yipay_cashier_bfb", "bfb"},
            {"yipay_cashier_yeepay", "yeepay_wap"},
    };

    private Order order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        order = (Order) getIntent().getSerializableExtra("Payment");
        if (order == null) {
            finishWith("fail", "invalid order", "");
            return;
        }
        setContentView(getResources().getIdentifier("activity_yipay_cashier", "layout", getPackageName()));
        ((TextView) findViewById(id("yipay_cashier_subject"))).setText(order.subject);
        ((TextView) findViewById(id("yipay_cashier_amount")))
                .setText(String.format(Locale.CHINA, "¥%.2f", order.amount / 100.0));
        for (final String[] channel : CHANNELS) {
            findViewById(id(channel[0])).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pay(channel[1]);
                }
            });
        }
    }

    private int id(String name) {
        return getResources().getIdentifier(name, "id", getPackageName());
    }

    private void pay(String channel) {
        order.channel = channel;
        Yipay.pay(this, order);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Yipay.REQUEST_CODE_PAYMENT) {
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        finishWith("cancel", "", "");
    }

    private void finishWith(String result, String errorMsg, String extraMsg) {
        Intent data = new Intent();
        data.putExtra("pay_result", result);
        data.putExtra("error_msg", errorMsg);
        data.putExtra("extra_msg", extraMsg);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
