/*
 * Dismisses the catalog dialog when its top mask area is clicked, after recording the click for
 * tracking.
 */
package com.soldatix.training.dialog

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/**
 * 点击蒙版关闭对话框
 */
internal class TopViewClickListener(private val dialog: CatalogDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        dialog.dismiss()
    }
}
