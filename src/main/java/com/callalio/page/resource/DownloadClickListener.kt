/*
 * Handles taps on ResourceActivity's download button and sends logged-out users to the login page
 * first. The button's current text picks the action: one label orders the resource, and the other
 * opens the already downloaded file and saves its entity back through the DAO.
 */
package com.callalio.page.resource

import android.view.View
import android.widget.TextView
import com.tencent.smtt.sdk.QbSdk
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.base.ZxxkApplication
import com.callalio.bean.CreateOrderBody
import com.callalio.bean.Extra
import com.callalio.page.login.LoginByMobileActivity

internal class DownloadClickListener(private val activity: ResourceActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        if (!ZxxkApplication.isLogin()) {
            activity.let { LoginByMobileActivity.start(it) }
            return
        }
        // The text must equal one of the two labels exactly. Any other text makes the tap do
        // nothing after the login check.
        if (activity.findViewById<TextView>(R.id.download_button).text == "文档下载") {
            // An order is requested only for a positive softId; a zero or negative id does
            // nothing.
            if (activity.softId > 0) {
                // isJumpToPay is cleared before the order request is sent.
                activity.isJumpToPay = false
                activity.orderViewModel.createOrder(
                    CreateOrderBody(
                        3,
                        null,
                        activity.softId,
                        1,
                        Extra(activity.stageId, null),
                        null
                    )
                )
            }
        } else if (activity.findViewById<TextView>(R.id.download_button).text == "文档查看") {
            // After the file is opened, the entity is marked opened and then written back with
            // insertOrReplace, so the stored row keeps that flag.
            activity.downloadFileEntity?.let {
                QbSdk.openFileReaderListWithQBDownload(activity, it.filePath, null)
                it.isOpened = true
            }
            ZxxkApplication.instance.daoSession.downloadFileEntityDao
                .insertOrReplace(activity.downloadFileEntity)
        }
    }
}
