/*
 * Closes the order page when the close button is tapped, after the click is reported to the
 * tracking helper.
 */
package com.soldatix.training.page.buy

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/**
 * 关闭按钮点击处理，关闭当前页面。
 */
internal class CloseClickListener(
    private val activity: TrainingOrderActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        activity.finish()
    }
}
