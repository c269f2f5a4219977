/*
 * Handles taps on the toolbar's right text by recording the click, then loading the invite-record
 * page into the platform WebView with the OS marker and training token in the query.
 */
package com.soldatix.training.other

import android.view.View
import android.webkit.WebView
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.soldatix.training.util.AppConfig
import com.callalio.base.ZxxkApplication
import com.callalio.page.webview.WebSiteNoTitleActivity

internal class TokenUrlClickListener(private val activity: WebSiteNoTitleActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.findViewById<WebView>(R.id.platform).loadUrl(AppConfig.INVITE_RECORD_URL + "?os=ANDROID&token=" + ZxxkApplication.trainToken())
    }
}
