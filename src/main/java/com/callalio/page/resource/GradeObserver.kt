/*
 * Replaces gradesList in ResourceListActivity with a successfully loaded grade list. Only the
 * entry whose id equals mygradeId is marked selected, then gradeAdapter and the screen text are
 * refreshed. A failed response or null data changes nothing.
 */
package com.callalio.page.resource

import androidx.lifecycle.Observer
import com.callalio.bean.GradeBean
import com.callalio.bean.RetrofitBaseBean

internal class GradeObserver(private val activity: ResourceListActivity) : Observer<RetrofitBaseBean<List<GradeBean>>> {
    override fun onChanged(bean: RetrofitBaseBean<List<GradeBean>>) {
        if (bean.isSuccess) {
            bean.data?.let {
                activity.gradesList.clear()
                activity.gradesList.addAll(it)
                activity.gradesList.forEach {
                        it.selected = it.id == activity.mygradeId
                }
                activity.gradeAdapter.notifyDataSetChanged()
                activity.notifyScreenTextChange()
            }
        }
    }
}
