/*
 * On click, records the click with the tracking helper, then passes false to onChoice on the
 * owning dialog.
 */
package com.soldatix.training.dialog

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/**
 * 取消对话框点击事件
 */
internal class CancelClickListener(private val owner: ChoiceDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        owner.onChoice(owner, false)
    }
}
