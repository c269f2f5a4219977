/*
 * Replaces stageList in ResourceListActivity with a successfully loaded department list. Only the
 * entry whose id equals mydepartmentId is marked selected. stageAdapter and the screen text are
 * then refreshed, and a failed response or null data changes nothing.
 */
package com.callalio.page.resource

import androidx.lifecycle.Observer
import com.callalio.bean.DepartmentBean
import com.callalio.bean.RetrofitBaseBean

internal class DepartmentObserver(private val activity: ResourceListActivity) : Observer<RetrofitBaseBean<List<DepartmentBean>>> {
    override fun onChanged(bean: RetrofitBaseBean<List<DepartmentBean>>) {
        if (bean.isSuccess) {
            bean.data?.let {
                activity.stageList.clear()
                activity.stageList.addAll(it)
                activity.stageList.forEach {
                    it.selected = it.id == activity.mydepartmentId
                }
                activity.stageAdapter.notifyDataSetChanged()
                activity.notifyScreenTextChange()
            }
        }
    }
}
