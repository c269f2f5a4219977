/*
 * Handles the back click on the organization info page: reports the click to the autotrack helper,
 * then finishes the activity.
 */
package com.callalio.page.infopage

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/**
 * 机构信息返回点击事件
 */
internal class OrgInfoFinishClickListener(private val activity: OrgInfoPageActivity) :
        View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.finish()
    }
}
