/*
 * Gates a search on ResourceSearchActivity by flavorSelection. Value 1 only shows a prompt toast.
 * Values 2, 4 and 5 search only when subjectId and gradeId are both positive and otherwise show a
 * toast. Any other value does nothing.
 */
package com.callalio.page.resource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.util.showToast

class SearchClickListener(private val activity: ResourceSearchActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        when (activity.flavorSelection) {
            1 -> {
                activity.showToast("请先设置课本")
            }
            2, 4, 5 -> {
                if (activity.subjectId > 0 && activity.gradeId > 0) {
                    activity.doSearch()
                } else {
                    activity.showToast("请选择学段学科")
                }
            }
            else -> {
            }
        }
    }
}
