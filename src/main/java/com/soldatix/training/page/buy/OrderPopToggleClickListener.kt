/*
 * Toggles the order detail panel. When the panel is hidden, the arrow turns to 180 degrees, the
 * panel appears and the goods price is filled in. Otherwise the arrow returns to 0 degrees and the
 * panel hides.
 */
package com.soldatix.training.page.buy

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

/**
 * 打开订单详情，并控制弹出视图的显隐与图标旋转等视觉效果。
 */
internal class OrderPopToggleClickListener(
    private val activity: TrainingOrderActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        if (View.GONE == activity.findViewById<LinearLayout>(R.id.t_order_pop_view).visibility) {
            activity.findViewById<AppCompatImageView>(R.id.t_icon_pull_up).rotation = 180F
            activity.findViewById<LinearLayout>(R.id.t_order_pop_view).visibility = View.VISIBLE
            // The price is copied each time the panel opens. A change made by VipTypeClickListener
            // while the panel is open therefore shows only after the panel is closed and reopened.
            activity.findViewById<TextView>(R.id.t_goods_price).text =
                activity.findViewById<TextView>(R.id.t_tv_order_price).text
        } else {
            activity.findViewById<AppCompatImageView>(R.id.t_icon_pull_up).rotation = 0F
            activity.findViewById<LinearLayout>(R.id.t_order_pop_view).visibility = View.GONE
        }
    }
}
