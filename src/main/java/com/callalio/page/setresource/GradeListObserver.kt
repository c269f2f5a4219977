/*
 * Refills the activity's grade list from a successful response, turning each grade into a
 * selectable name-and-id entry.
 */
package com.callalio.page.setresource

import androidx.lifecycle.Observer

import com.callalio.bean.GradeBean
import com.callalio.bean.PopWindowSelectBean
import com.callalio.bean.RetrofitBaseBean

internal class GradeListObserver(private val activity: SubjectListActivity) :
    Observer<RetrofitBaseBean<List<GradeBean>>> {
    override fun onChanged(baseBean: RetrofitBaseBean<List<GradeBean>>?) {
        // A null or failed response, or one without data, leaves the previous list untouched.
        baseBean?.let { gradeBeanList ->
            if (gradeBeanList.isSuccess && gradeBeanList.data != null) {
                activity.gradesList.clear()
                gradeBeanList.data?.forEach {
                    activity.gradesList.add(PopWindowSelectBean(it.name, it.id))
                }
                // The first grade starts out selected. Empty data leaves an empty list with
                // nothing selected.
                activity.gradesList.firstOrNull()?.selected = true
            }
        }
    }
}
