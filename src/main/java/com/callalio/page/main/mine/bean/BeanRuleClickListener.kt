package com.callalio.page.main.mine.bean

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.main.WebViewActivity

/**
 * Records the click, then opens the bean rules page in a web view.
 */
internal class BeanRuleClickListener(private val activity: MineBeanActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        WebViewActivity.start(activity, "http://mapi.example/api/v1/custom/html/1819")
    }
}
