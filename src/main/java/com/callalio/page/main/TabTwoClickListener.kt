/*
 * Click listener that logs the click and asks MainActivity to switch to tab index 2 through
 * switchTo.
 */
package com.callalio.page.main

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/**
 * 切换到第2项的点击监听器
 */
class TabTwoClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        // 点击切换
        activity.switchTo(2)
    }
}
