/*
 * Opens the member center screen from the order page by passing 1, null and an empty string to
 * MemberCenterActivity.start. This listener does not finish the order page.
 */
package com.soldatix.training.page.buy

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.main.mine.MemberCenterActivity

/**
 * 跳转会员中心。
 */
internal class MemberCenterClickListener(
    private val activity: TrainingOrderActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        MemberCenterActivity.start(activity, 1, null, "")
    }
}
