/*
 * Click handler on the settings screen that records the click with the tracking helper, then opens
 * AboutActivity from the given activity.
 */
package com.callalio.page.main.mine

import android.content.Intent
import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/**
 * 设置 - 关于我们
 */
class AboutClickListener(private val activity: MineSettingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.startActivity(Intent(activity, AboutActivity::class.java))
    }
}
