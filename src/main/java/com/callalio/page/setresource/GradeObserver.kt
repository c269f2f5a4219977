/*
 * Handles a loaded grade list: on success, the grade whose id string equals the activity's
 * gradeIds becomes the gradeId filter, and the filter text is refreshed.
 */
package com.callalio.page.setresource

import androidx.lifecycle.Observer
import com.callalio.bean.FilterBean
import com.callalio.bean.GradeBean
import com.callalio.bean.RetrofitBaseBean

internal class GradeObserver(private val activity: FeatureListActivity) :
    Observer<RetrofitBaseBean<List<GradeBean>>> {
    override fun onChanged(gradeBean: RetrofitBaseBean<List<GradeBean>>) {
        if (gradeBean.isSuccess) {
            gradeBean.data?.forEach {
                // Only an exact string match counts, so when nothing matches, the existing filter
                // is left untouched.
                if (it.id.toString() == activity.gradeIds) {
                    activity.filterParams["gradeId"] =
                        FilterBean("gradeId", it.id.toString(), it.name, true)
                    activity.notifyScreenTextChange()
                }
            }
        }
    }
}
