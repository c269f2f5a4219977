/*
 * On a directory-item click, tracks the tap and closes the popup window held by the adapter's
 * activity.
 */
package com.callalio.page.resource

import android.view.View
import android.widget.PopupWindow

import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.CatalogBean

/**
 * <pre>
 * desc: 目录项点击，关闭弹窗
 * </pre>
 */
class ResourcePopupDismissListener(
    //目录
    private val catalog: CatalogBean,
    private val adapter: ResourceSearchActivity.DirectoryChildtAdapter,
    private val holder: BaseViewHolder,
    private val bean: CatalogBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        val mPopWindow: PopupWindow? = adapter.activity.mPopWindow
        // The popup is dismissed only when it exists, is showing and its activity is not
        // finishing; otherwise the click only tracks.
        if (mPopWindow != null && !adapter.activity.isFinishing() && mPopWindow.isShowing()) {
            mPopWindow.dismiss()
        }
    }
}
