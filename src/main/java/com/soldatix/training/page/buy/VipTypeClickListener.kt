/*
 * Toggles the VIP option of the order by swapping selectedInfo between the plain video info and
 * vipInfo. It then checks again whether the balance covers the new price and refreshes the money
 * views. The branch is chosen by the state before the tap, and the flag is flipped only near the
 * end, so every step before setVipSelected works with the old value.
 */
package com.soldatix.training.page.buy

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

/**
 * VIP勾选框切换，并刷新价格及选择状态。
 */
internal class VipTypeClickListener(
    private val activity: TrainingOrderActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)

        // VIP was selected before the tap: the order goes back to the plain video price, the VIP
        // price is hidden and the strike-through is removed from the original price.
        if (activity.isVipSelected()) {
            activity.selectedInfo = activity.obtainVideoInfo()
            activity.findViewById<AppCompatImageView>(R.id.t_vip_type_check)
                .setImageResource(R.drawable.icon_not_selected1)
            activity.findViewById<TextView>(R.id.t_tv_order_vip_price).visibility = View.GONE
            // Only the strike-through is cleared; the other paint flags are kept.
            activity.findViewById<TextView>(R.id.t_tv_order_origin_price).paint.flags =
                activity.findViewById<TextView>(R.id.t_tv_order_origin_price).paint.flags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            // Setting the same text again makes the view redraw with the changed paint flags.
            activity.findViewById<TextView>(R.id.t_tv_order_origin_price).text =
                activity.findViewById<TextView>(R.id.t_tv_order_origin_price).text
            activity.findViewById<TextView>(R.id.t_tv_order_price).text = "${activity.obtainVideoInfo()?.price}元"
        } else {
            // VIP was not selected before the tap: vipInfo becomes the order item, so the original
            // price is struck through and the VIP price is shown.
            activity.selectedInfo = activity.vipInfo
            activity.findViewById<AppCompatImageView>(R.id.t_vip_type_check)
                .setImageResource(R.drawable.icon_selected1)
            activity.findViewById<TextView>(R.id.t_tv_order_origin_price).paint.flags =
                activity.findViewById<TextView>(R.id.t_tv_order_origin_price).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            activity.findViewById<TextView>(R.id.t_tv_order_origin_price).text =
                activity.findViewById<TextView>(R.id.t_tv_order_origin_price).text
            activity.findViewById<TextView>(R.id.t_tv_order_vip_price).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.t_tv_order_price).text = "${activity.vipInfo?.price}元"
        }

        val userMoney = activity.userRMB?.toDouble() ?: 0.0
        // This is the same balance check that BalanceObserver makes. For example, a userRMB of 20
        // against a VIP price of 15 shows the balance icon and hides the top-up button. A null
        // balance or price counts as 0.0.
        if (userMoney < (activity.selectedInfo?.price?.toDouble() ?: 0.0)) {
            activity.findViewById<TextView>(R.id.t_btn_charge_rmb).visibility = View.VISIBLE
            activity.findViewById<ImageView>(R.id.t_remaining_selected).visibility = View.GONE
        } else {
            activity.findViewById<TextView>(R.id.t_btn_charge_rmb).visibility = View.GONE
            activity.findViewById<ImageView>(R.id.t_remaining_selected).visibility = View.VISIBLE
        }
        // The flag is flipped only after selectedInfo and the prices are set, so handleMoneyView
        // runs with the flag already updated.
        activity.setVipSelected(!activity.isVipSelected())
        activity.handleMoneyView()
    }
}
