/*
 * On click, records the tap and opens MineSchoolOpenActivity from this activity, passing 2 and the
 * activity's current schoolInfo.
 */
package com.callalio.page.main.mine

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class MineSchoolOpenClickListener(private val activity: MineSchoolBaseActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        MineSchoolOpenActivity.start(activity,2,activity.schoolInfo)
    }
}
