/*
 * Records the click through the tracking helper, then calls MineSettingAccountActivity.start with
 * the settings activity and its mobile value.
 */
package com.callalio.page.main.mine

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class AccountSettingClickListener(private val activity: MineSettingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        MineSettingAccountActivity.start(activity, activity.mobile)
    }
}
