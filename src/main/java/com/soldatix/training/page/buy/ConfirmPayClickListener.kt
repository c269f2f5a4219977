/*
 * Starts payment on the channel chosen by the select listeners. A value of 0 pays from the
 * balance, 1 starts a WeChat order and 2 starts an Alipay order; any other value asks the user to
 * choose a payment method.
 */
package com.soldatix.training.page.buy

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.util.showToast

/**
 * 确认支付按钮的点击处理，根据选中的支付渠道触发相应支付流程或余额扣款。
 */
internal class ConfirmPayClickListener(
    private val activity: TrainingOrderActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        when (activity.payWay) {
            0 -> activity.triggerShowPayingState()
            1 -> activity.launchPayByChannel("wechat")
            2 -> activity.launchPayByChannel("alipay")
            else -> activity.showToast("请选择支付方式")
        }
    }
}
