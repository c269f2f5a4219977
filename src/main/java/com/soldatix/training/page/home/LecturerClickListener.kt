/*
 * Opens a lecturer's studio page on click, after logging the click and making the stored view
 * unclickable for two seconds.
 */
package com.soldatix.training.page.home

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.bean.LecturerBean
import com.soldatix.training.page.course.TrainingStudioActivity

class LecturerClickListener(
    private val lecturerId: String,
    private val view: View,
    private val holder: BaseViewHolder,
    private val lecturer: LecturerBean
):View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // 防止重复点击，2 秒后恢复可点击
        synchronized(view) {
            view.isClickable = false
            view.postDelayed(ViewEnableClickRunnable(view), 2000L)
        }
        // Null lecturer fields are passed on as empty strings.
        TrainingStudioActivity.start(
            view.context,
            lecturerId,
            lecturer.name ?: "",
            lecturer.introduce ?: "",
            lecturer.faceImgUrl ?: "",
            lecturer.courseCount ?: ""
        )
    }
}
