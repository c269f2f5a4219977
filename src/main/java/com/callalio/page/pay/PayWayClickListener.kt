/*
 * Selects a pay way row; taps on the row already selected, or on a disabled one, are ignored.
 */
package com.callalio.page.pay

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.bean.PayWay

/**
 *@describe 支付方式选择
 *
 **/
internal class PayWayClickListener
    (private val adapter: PayWayAdapter,
     private val holder: BaseViewHolder,
     private val payWay: PayWay) : View.OnClickListener {

    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        if (!payWay.isDefault && payWay.enable) {
            payWay.isDefault = true
            // The old row's flag is cleared and the row is redrawn before selectedPosition is
            // overwritten; -1 means no row was selected yet.
            if (adapter.selectedPosition != -1) {
                (adapter.data[adapter.selectedPosition] as PayWay).isDefault = false
            }
            adapter.notifyItemChanged(holder.layoutPosition)
            adapter.notifyItemChanged(adapter.selectedPosition)
            // Example: with row 0 selected, tapping row 2 clears row 0, redraws rows 2 and 0, sets
            // selectedPosition to 2, and copies that pay way's id and payKey to the activity.
            adapter.selectedPosition = holder.layoutPosition
            adapter.activity.payWayId = payWay.id
            adapter.activity.payKey = payWay.payKey
            adapter.activity.payWay = payWay
            adapter.activity.updatePayWayUi(payWay)
            adapter.activity.findViewById<TextView>(R.id.sure_button).isEnabled = true
        }
    }
}
