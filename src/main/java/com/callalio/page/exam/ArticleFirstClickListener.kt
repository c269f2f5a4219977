/*
 * On a tap, reports the click to the tracking helper and then opens the activity's province popup.
 */
package com.callalio.page.exam

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class ArticleFirstClickListener(private val activity: ZhongkaoArticleActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.showProvincePopupWindow()
    }
}
