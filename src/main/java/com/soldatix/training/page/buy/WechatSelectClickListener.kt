/*
 * Handles a tap on the WeChat payment option. It records pay channel 1 on the activity and shows
 * only the WeChat check icon. Unlike the balance option, this choice applies without any
 * availability check.
 */
package com.soldatix.training.page.buy

import android.view.View
import android.widget.ImageView
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

/**
 * 微信支付点击处理：更新支付渠道并同步勾选样式。
 */
internal class WechatSelectClickListener(
    private val activity: TrainingOrderActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        // 1：微信支付
        activity.payWay = 1
        activity.findViewById<ImageView>(R.id.t_remaining_selected).setImageResource(R.drawable.icon_not_selected1)
        activity.findViewById<ImageView>(R.id.t_wechat_selected).setImageResource(R.drawable.icon_selected1)
        activity.findViewById<ImageView>(R.id.t_alipay_selected).setImageResource(R.drawable.icon_not_selected1)
    }
}
