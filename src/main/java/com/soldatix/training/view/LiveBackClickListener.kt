package com.soldatix.training.view

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/**
 * 返回按钮的点击处理：通知组件并隐藏自身
 */
internal class LiveBackClickListener(private val view: CustomLiveBackView) : View.OnClickListener {
    /**
     * Leaves full screen through the linked component, then hides this button, so the two swap places.
     */
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        CustomLiveBackView.componentOf(view).exitFullScreen()
        view.visibility = View.GONE
    }
}
