/*
 * Click listener that logs the click and asks MainActivity to show tab index 1; switchTo decides
 * what that index displays.
 */
package com.callalio.page.main

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/**
 * 切换到第1项的点击监听器
 */
class TabOneClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        // 点击切换
        activity.switchTo(1)
    }
}
