/*
 * Handles a tap on the Alipay payment option. It records pay channel 2 on the shared
 * TrainingOrderActivity, shows the Alipay check icon and clears the balance and WeChat icons.
 * ConfirmPayClickListener later reads that channel value.
 */
package com.soldatix.training.page.buy

import android.view.View
import android.widget.ImageView
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

/**
 * 支付宝支付点击处理：更新支付渠道并同步勾选样式。
 */
internal class AlipaySelectClickListener(
    private val activity: TrainingOrderActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        // 2：支付宝支付
        activity.payWay = 2
        activity.findViewById<ImageView>(R.id.t_remaining_selected).setImageResource(R.drawable.icon_not_selected1)
        activity.findViewById<ImageView>(R.id.t_wechat_selected).setImageResource(R.drawable.icon_not_selected1)
        activity.findViewById<ImageView>(R.id.t_alipay_selected).setImageResource(R.drawable.icon_selected1)
    }
}
