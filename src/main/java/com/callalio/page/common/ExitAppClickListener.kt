/*
 * Click handler that records the click, closes the VersionDialog, finishes its activity if there
 * is one, then ends the whole process.
 */
package com.callalio.page.common

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/**
 * @describe：关闭对话框并退出应用
 */
internal class ExitAppClickListener(private val dialog: VersionDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        dialog.run {
            dismiss()
            activity?.finish()
            System.exit(0)
        }
    }
}
