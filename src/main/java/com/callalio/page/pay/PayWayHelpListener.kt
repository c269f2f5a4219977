/*
 * Opens MemberCenterActivity from a pay way's help view, passing 1 for pay way id 3 and 2 for id
 * 5; taps on any other pay way are only tracked.
 */
package com.callalio.page.pay

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.PayWay
import com.callalio.page.main.mine.MemberCenterActivity

/**
 *@describe 支付方式
 *
 **/
internal class PayWayHelpListener
    (private val adapter: PayWayAdapter,
     private val holder: BaseViewHolder,
     private val payWay: PayWay) : View.OnClickListener {

    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        when (payWay.id) {
            3 -> MemberCenterActivity.start(adapter.context, 1, null, "")
            5 -> MemberCenterActivity.start(adapter.context, 2, null, "")
        }
    }
}
