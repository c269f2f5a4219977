/*
 * Reacts to the result of the balance request. When the request succeeds and carries an amount, it
 * stores the balance on the activity, shows it and refreshes the money views. It then decides
 * whether balance payment can be offered for the currently selected price.
 */
package com.soldatix.training.page.buy

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.soldatix.training.bean.TrainingBaseBean
import com.callalio.bean.RetrofitBaseBean

/**
 * 监听余额请求的结果，更新余额显示以及余额支付方式的可用状态。
 */
internal class BalanceObserver(
    private val activity: TrainingOrderActivity
) : Observer<RetrofitBaseBean<TrainingBaseBean<Double>>> {

    override fun onChanged(bean: RetrofitBaseBean<TrainingBaseBean<Double>>) {
        if (bean.isSuccess) {
            // A successful reply with no amount returns here, so userRMB and every view stay
            // unchanged.
            val data = bean.data?.data ?: return
            activity.userRMB = data
            activity.findViewById<TextView>(R.id.t_tv_balance).text = "${activity.userRMB}储值"

            activity.handleMoneyView()
            val baseMoney = activity.selectedInfo?.price?.toDouble() ?: 0.0
            // The check icon's visibility serves as the "balance usable" flag that
            // BalanceSelectClickListener reads. For example, a balance of 30.0 against a price of
            // 50 shows the top-up button and hides the icon. A null selectedInfo counts as a price
            // of 0.0.
            if (data < baseMoney) {
                activity.findViewById<TextView>(R.id.t_btn_charge_rmb).visibility = View.VISIBLE
                activity.findViewById<ImageView>(R.id.t_remaining_selected).visibility = View.GONE
            } else {
                activity.findViewById<TextView>(R.id.t_btn_charge_rmb).visibility = View.GONE
                activity.findViewById<ImageView>(R.id.t_remaining_selected).visibility = View.VISIBLE
            }

        }
    }
}
