package com.callalio.page.webview

import android.view.View
import com.callalio.bean.AllowShareBean
import com.soldatix.client.R

/** Shows the share button once the page allows sharing with share data, hides it otherwise. */
internal class AllowShareRunnable(
    private val allowShareBean: AllowShareBean,
    private val jsInterface: WebSiteNoTitleActivity.JsInterface,
    private val shareBean: AllowShareBean
) : Runnable {
    override fun run() {
        val activity = jsInterface.activity ?: return
        activity.findViewById<View>(R.id.multifunction_toolbar_right_img1_top).visibility =
            if (shareBean.shareData != null) View.VISIBLE else View.GONE
    }
}
