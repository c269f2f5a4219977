/*
 * Logs the click, then calls backToInfo on the fragment's hosting TrainingCourseInfoActivity; if
 * the fragment is detached or hosted elsewhere, it does nothing.
 */
package com.soldatix.training.page.course

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/**
 * 返回按钮点击监听器
 */
internal class BackLayoutClickListener(
    private val fragment: TrainingCourseTextFragment
) : View.OnClickListener {
    
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        (fragment.activity as? TrainingCourseInfoActivity)?.backToInfo()
    }
}
