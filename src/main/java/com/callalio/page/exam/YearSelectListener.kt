/*
 * Applies a year picked in a SelectedPopupWindow to a ZhongkaoArticleActivity, refreshing its data
 * only when the year actually changes.
 */
package com.callalio.page.exam

import android.widget.TextView
import com.soldatix.client.R
import com.callalio.view.SelectedPopupWindow

class YearSelectListener(private val activity: ZhongkaoArticleActivity) : SelectedPopupWindow.OnChangeListener {
    override fun onSubjectSelected(subjectId: Int, name: String) {
        // 选择不同年份时刷新数据
        if (activity.selectedYearId != subjectId) {
            activity.selectedYearId = subjectId
            // Paging restarts at page one, so the refresh starts from the beginning for the new
            // year.
            activity.pageIndex = 1
            activity.refreshData()
            if (subjectId == 0) {
                activity.findViewById<TextView>(R.id.year_TV).text = "年份"
            }
        } else {
            // Reselecting id 0 still restores the placeholder label.
            if (subjectId == 0) {
                activity.findViewById<TextView>(R.id.year_TV).text = "年份"
            }
        }
    }
}
