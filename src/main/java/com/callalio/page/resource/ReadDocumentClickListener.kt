/*
 * Handles the online-read button. Guests go to the mobile login screen. Logged-in users open
 * ResourceReadActivity when isFreeOrPaid is true; otherwise they see a dialog saying online
 * reading is not supported.
 */
package com.callalio.page.resource

import android.app.AlertDialog
import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.base.ZxxkApplication
import com.callalio.page.login.LoginByMobileActivity

/**
 * 在线阅读的点击事件监听
 */
internal class ReadDocumentClickListener(private val activity: ResourceActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        if (ZxxkApplication.isLogin()) {
            // Before the document details have loaded, a tap does nothing, so
            // requireDocumentInfoBean is only reached once the bean is set.
            if (activity.documentInfoBean == null) {
                return
            }
            if (activity.isFreeOrPaid) {
                ResourceReadActivity.start(activity, activity.requireDocumentInfoBean)
            } else {
                AlertDialog.Builder(activity).apply {
                    setMessage("该文档暂不支持在线阅读")
                    setPositiveButton("确定", null)
                }.create().show()
            }
        } else {
            LoginByMobileActivity.start(activity)
        }
    }
}
