/*
 * Dismisses the catalog dialog when clicked, after recording the click with the tracking helper.
 */
package com.soldatix.training.dialog

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/**
 * 点击关闭对话框的按钮
 */
internal class CloseClickListener(private val dialog: CatalogDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        dialog.dismiss()
    }
}
