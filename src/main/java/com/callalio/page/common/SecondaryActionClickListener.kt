/*
 * Click handler that records the click, runs the ConfirmDialog's yesCallback, then closes it, so
 * the callback sees the dialog still shown.
 */
package com.callalio.page.common

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/**
 * @describe：执行回调后关闭对话框
 */
internal class SecondaryActionClickListener(private val dialog: ConfirmDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        dialog.run {
            yesCallback()
            dismiss()
        }
    }
}
