/*
 * Click listener that records the click with the tracking helper, then finishes the application's
 * current activity.
 */
package com.callalio.view

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.base.ZxxkApplication

/**
 * 点击关闭Activity事件
 */

internal object CloseActivityClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v);
        val activity = ZxxkApplication.instance.currentActivity
        // currentActivity is nullable, so when no activity is current the click is only tracked.
        activity?.finish()
    }
}
