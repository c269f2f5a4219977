/*
 * Opens the bean rule page in WebViewActivity when clicked, recording the click with
 * DataAutoTrackHelper first.
 */
package com.callalio.page.main.mine.bean

import com.callalio.util.Constants

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.main.WebViewActivity

internal class BeanRuleClickListener(private val activity: MineBeanActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // The fixed address goes through Constants.serverUrl before it is handed to the web view.
        WebViewActivity.start(activity, Constants.serverUrl("http://mapi.example/api/v1/custom/html/1819"))
    }
}
