/*
 * Click handler that records the click, runs the VersionDialog's yesCallback, and only after that
 * closes the dialog.
 */
package com.callalio.page.common

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/**
 * @describe：执行回调后关闭对话框
 */
internal class PrimaryActionClickListener(private val dialog: VersionDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        dialog.run {
            yesCallback()
            dismiss()
        }
    }
}
