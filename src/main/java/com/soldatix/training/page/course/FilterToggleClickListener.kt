/*
 * Toggles the category page's new-teacher-only filter each time its chip is tapped.
 * activity.checkFilter holds the on/off state, and each tap flips it. The tap also restyles the
 * chip: background, check icon, texts, text colours and cancel label visibility. Finally it sets
 * searchPayType to the NEW_TEACHER or ALL pay type id as a string and reloads from page 1.
 */
package com.soldatix.training.page.course

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.soldatix.training.enums.PayType

class FilterToggleClickListener(
        private val activity: TrainingCategoryActivity,
        private val layout: LinearLayout,
        private val checkIcon: ImageView,
        private val filterCourseText: TextView,
        private val filterNameText: TextView,
        private val cancelFilterText: TextView
) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // When checkFilter is true the filter is on, so this branch turns it off and restores the
        // unchecked look.
        if (activity.checkFilter) {
            activity.checkFilter = false
            layout.setBackgroundResource(R.drawable.t_filter_course_normal)
            checkIcon.visibility = View.GONE
            filterCourseText.text = activity.getString(R.string.t_click_filter)
            filterCourseText.setTextColor(ContextCompat.getColor(activity, R.color.c_ff6b00))
            filterNameText.setTextColor(ContextCompat.getColor(activity, R.color.c_ff6b00))
            cancelFilterText.visibility = View.GONE
            cancelFilterText.setTextColor(ContextCompat.getColor(activity, R.color.c_ff6b00))
            //取消过滤
            activity.searchPayType = PayType.ALL.id.toString()
        } else {
            activity.checkFilter = true
            layout.setBackgroundResource(R.drawable.t_filter_course_checked)
            checkIcon.visibility = View.VISIBLE
            filterCourseText.text = activity.getString(R.string.t_already_filter)
            filterCourseText.setTextColor(ContextCompat.getColor(activity, R.color.white))
            filterNameText.setTextColor(ContextCompat.getColor(activity, R.color.white))
            cancelFilterText.visibility = View.VISIBLE
            cancelFilterText.setTextColor(ContextCompat.getColor(activity, R.color.white))
            //只看新教师课程
            activity.searchPayType = PayType.NEW_TEACHER.id.toString()
        }
        // Both branches change searchPayType, so results are reloaded from the first page.
        activity.pageIndex = 1
        activity.loadData()
    }
}
