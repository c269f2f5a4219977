/*
 * Click handler that opens the school-service page in a title-less web activity with its own web
 * handle.
 */
package com.soldatix.training.page.home

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.other.TrainingSchoolServiceWebHandle
import com.soldatix.training.util.AppConfig
import com.callalio.page.webview.WebSiteNoTitleActivity

/**校园服务*/
internal class SchoolServiceClickListener(val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)

        // Nothing happens when the fragment has no context; unlike the invite link, no query
        // parameters are added.
        fragment.context?.let { context -> WebSiteNoTitleActivity.start(context, AppConfig.APPLY_SCHOOL_URL, TrainingSchoolServiceWebHandle()) }
    }
}
