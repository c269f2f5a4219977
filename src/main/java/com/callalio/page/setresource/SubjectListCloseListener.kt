/*
 * Records the click for statistics, then finishes the activity, so the tracking call runs before
 * the page closes.
 */
package com.callalio.page.setresource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/**
 * 科类选择页面关闭按钮点击响应类
 * @param activity 科类页面
 */
class SubjectListCloseListener(private val activity: SubjectListActivity): View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        activity.finish()
    }
}
