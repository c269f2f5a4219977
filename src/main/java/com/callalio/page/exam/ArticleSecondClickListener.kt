/*
 * Reports a tap to the tracking helper, then opens the activity's year selection popup.
 */
package com.callalio.page.exam

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class ArticleSecondClickListener(private val activity: ZhongkaoArticleActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.showYearPopupWindow()
    }
}
