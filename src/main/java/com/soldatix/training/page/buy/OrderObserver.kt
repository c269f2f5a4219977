/*
 * Handles the reply to creating a payment order. A successful reply that carries an Order hands it
 * to Yipay.pay together with the activity. A successful reply without an order shows the server's
 * message instead.
 */
package com.soldatix.training.page.buy

import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.soldatix.pay.android.Order
import com.soldatix.pay.android.Yipay
import com.soldatix.training.bean.TrainingBaseBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.showToast

/**
 * 监听易支付订单创建的结果，根据返回信息拉起易支付或提示用户。
 */
internal class OrderObserver(
    private val activity: TrainingOrderActivity
) : Observer<RetrofitBaseBean<TrainingBaseBean<Order>>> {

    override fun onChanged(bean: RetrofitBaseBean<TrainingBaseBean<Order>>) {
        if (bean.isSuccess) {
            if (null == bean.data?.data) {
                bean.data?.message?.let {
                    activity.showToast(it)
                    // The confirm button is re-enabled only when a message is present. A reply
                    // with neither an order nor a message leaves the button as it is.
                    activity.findViewById<TextView>(R.id.t_btn_confirm_pay).isEnabled = true
                }
            } else {
                bean.data?.data?.let { Yipay.pay(activity, it) }
            }
        }
    }
}
