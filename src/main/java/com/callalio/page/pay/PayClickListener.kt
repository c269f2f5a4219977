/*
 * Handles the confirm-pay tap. It checks that a pay way is chosen and builds a Privilege from the
 * activity's activityId, bean and bonus amounts and voucher. It then disables the confirm button
 * and asks orderViewModel to pay the order; PayOrderObserver handles the reply.
 */
package com.callalio.page.pay

import android.view.View
import android.widget.Switch
import android.widget.TextView
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.bean.PayOrderBody
import com.callalio.bean.Privilege
import com.callalio.util.showToast

/**
 *@describe 确认支付按钮点击
 *
 **/
internal class PayClickListener(private val activity: PayActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // A payWayId of 0 means no pay way has been picked yet, so nothing is sent.
        if (activity.payWayId == 0) {
            activity.showToast("请选择支付方式")
            return
        }

        var payPrivilege = Privilege(activity.privilegeInfo.privilege?.activityId,
                activity.beanNum,
                activity.bonusNum,
                null)

        //是否选择使用豆抵扣
        if (activity.findViewById<Switch>(R.id.bean_switch).isChecked) {
        } else {
            // An unchecked switch zeroes its amount, so the request carries only the deductions
            // the user left switched on.
            payPrivilege.learnBeanNum = 0
        }

        //是否选择使用红包支付
        if (activity.findViewById<Switch>(R.id.bonus_switch).isChecked) {
        } else {
            payPrivilege.bonusNum = 0
        }

        //是否选择使用代金券支付
        if (activity.voucherId > 0) {
            payPrivilege.voucherId = activity.voucherId
        }

        activity.findViewById<TextView>(R.id.sure_button).text = "正在完成支付信息获取..."
        activity.findViewById<TextView>(R.id.sure_button).isEnabled = false
        activity.orderViewModel
                .payOrder(activity.payWayId,
                        PayOrderBody(activity.thisOrderNo,
                                activity.payKey,
                                payPrivilege))
    }
}
