/*
 * Handles a tap on the balance payment option. It only takes effect while the balance check icon
 * is visible; BalanceObserver and VipTypeClickListener make the icon visible when the balance
 * covers the selected price.
 */
package com.soldatix.training.page.buy

import android.view.View
import android.widget.ImageView
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

/**
 * 余额支付方式点击处理：余额可用时设置支付渠道并刷新勾选样式。
 */
internal class BalanceSelectClickListener(
    private val activity: TrainingOrderActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        // When the icon is hidden the tap is ignored, so payWay keeps whatever value it had
        // before.
        if (activity.findViewById<ImageView>(R.id.t_remaining_selected).visibility == View.VISIBLE) {
            // 0：余额支付
            activity.payWay = 0
            activity.findViewById<ImageView>(R.id.t_remaining_selected).setImageResource(R.drawable.icon_selected1)
            activity.findViewById<ImageView>(R.id.t_wechat_selected).setImageResource(R.drawable.icon_not_selected1)
            activity.findViewById<ImageView>(R.id.t_alipay_selected).setImageResource(R.drawable.icon_not_selected1)
        }
    }
}
