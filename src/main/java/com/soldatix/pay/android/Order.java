package com.soldatix.pay.android;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An order for the cashier, as the server hands it over; passed to the cashier screen as an
 * Intent extra.
 */
public class Order implements Serializable {
    @SerializedName("order_no")
    public String orderNo;
    /** 金额（分） */
    public long amount;
    public String subject;
    /** 支付渠道；为空时由收银台选择 */
    public String channel;
}
