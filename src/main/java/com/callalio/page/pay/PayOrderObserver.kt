/*
 * Reacts to the pay-order reply: a failed or empty reply restores the confirm button, and a
 * successful one is routed by orderInfo.status.
 */
package com.callalio.page.pay

import android.app.Activity
import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.soldatix.pay.android.Yipay
import com.callalio.bean.PayOrderBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.showToast

/**
 *@describe 创建支付订单回调
 *
 **/
internal class PayOrderObserver
    (private val activity: PayActivity) : Observer<RetrofitBaseBean<PayOrderBean>> {

    override fun onChanged(payOrder: RetrofitBaseBean<PayOrderBean>) {
        // This runs before the status check, so on failure the button is usable again whatever
        // follows.
        if (!payOrder.isSuccess || payOrder.data == null) {
            activity.findViewById<TextView>(R.id.sure_button).text = "确认支付"
            activity.findViewById<TextView>(R.id.sure_button).isEnabled = true
        }
        if (payOrder.isSuccess) {
            payOrder.data?.apply {
                // Status 0 hands the cashier order to the pay SDK; 1 reports success, returns
                // RESULT_OK and closes the page; 2 reports failure and restores the button. Any
                // other status does nothing.
                when (this.orderInfo.status) {
                    0 -> {
                        // The channel string is set on the cashier order before each pay call; a
                        // payWayId other than these two starts no payment.
                        when (activity.payWayId) {
                            //微信支付
                            21 -> {
                                this.paymentInfo.cashierOrder.channel = "wx"
                                Yipay.pay(activity, this.paymentInfo.cashierOrder)
                            }
                            //支付宝支付
                            22 -> {
                                this.paymentInfo.cashierOrder.channel = "alipay_app"
                                Yipay.pay(activity, this.paymentInfo.cashierOrder)
                            }
                        }
                    }
                    1 -> {
                        activity.showToast("支付成功")
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    }
                    2 -> {
                        activity.showToast("支付失败")
                        activity.findViewById<TextView>(R.id.sure_button).text = "确认支付"
                        activity.findViewById<TextView>(R.id.sure_button).isEnabled = true
                    }
                }
            }
        }
    }
}
