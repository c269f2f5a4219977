/*
 * Hides the order detail panel and turns the pull-up arrow back to 0 degrees, so the arrow matches
 * the collapsed state that OrderPopToggleClickListener also uses.
 */
package com.soldatix.training.page.buy

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

/**
 * 关闭订单详情弹窗，并恢复图标朝向。
 */
internal class OrderPopHideClickListener(
    private val activity: TrainingOrderActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        activity.findViewById<AppCompatImageView>(R.id.t_icon_pull_up).rotation = 0F
        activity.findViewById<LinearLayout>(R.id.t_order_pop_view).visibility = View.GONE
    }
}
