package com.callalio.page.main.mine

import android.content.Intent
import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/**
 * Opens the about screen; tracking is recorded before the screen starts.
 */
class AboutClickListener(private val activity: MineSettingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        val intent = Intent()
        intent.setClass(activity, AboutActivity::class.java)
        activity.startActivity(intent)
    }
}
