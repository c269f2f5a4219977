/*
 * Closes ResourceSearchActivity's catalog popup on tap without changing any selection, and calls
 * the tracking helper before its checks so it runs on every tap.
 */
package com.callalio.page.resource

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.CatalogBean

internal class DirectoryParentDismissListener(
    private val catalog: CatalogBean,
    private val adapter: ResourceSearchActivity.DirectoryParentAdapter,
    private val holder: BaseViewHolder,
    private val item: CatalogBean
) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        val popupWindow = adapter.activity.popupWindow
        // Nothing happens when no popup exists, when it is already hidden, or when the activity is
        // finishing.
        if (popupWindow != null) {
            if (!adapter.activity.isFinishing && popupWindow.isShowing) {
                popupWindow.dismiss()
            }
        }
    }
}
