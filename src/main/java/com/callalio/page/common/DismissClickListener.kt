/*
 * Click handler that records the click for tracking, then closes the given ConfirmDialog.
 */
package com.callalio.page.common

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/**
 * @describe：关闭对话框
 */
internal class DismissClickListener(private val dialog: ConfirmDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        dialog.dismiss()
    }
}
