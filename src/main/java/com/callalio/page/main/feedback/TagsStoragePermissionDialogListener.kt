/*
 * On a tap of a photo cell in the tagged screen, shows a dialog explaining why storage access is
 * wanted before any permission request. Cancel goes to TagsNoOpClickListener. Confirm passes this
 * listener, with its adapter and holder, on to TagsPhotoPermissionRequestListener.
 */
package com.callalio.page.main.feedback

import android.app.AlertDialog
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class TagsStoragePermissionDialogListener(
        val adapter: FeedbackSubmitWithTagsActivity.PhotoAdapter,
        val holder: BaseViewHolder,
        private val path: String) :
        View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        AlertDialog.Builder(adapter.getAdapterContext())
                .apply {
                    setTitle("\"学科网\"想访问您的存储")
                    setMessage("让您在反馈意见时，可以更好的描述问题的详情")
                    setNegativeButton("取消", TagsNoOpClickListener)
                    setPositiveButton("确定", TagsPhotoPermissionRequestListener(this@TagsStoragePermissionDialogListener))
                    // With cancel turned off, back presses and outside taps don't close the
                    // dialog, so the flow ends only through one of its two buttons.
                    setCancelable(false)
                }.show()
    }

}
