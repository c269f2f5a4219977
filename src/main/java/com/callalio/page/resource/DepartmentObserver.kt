package com.callalio.page.resource

import androidx.lifecycle.Observer
import com.callalio.bean.DepartmentBean
import com.callalio.bean.RetrofitBaseBean

internal class DepartmentObserver(private val activity: ResourceListActivity) : Observer<RetrofitBaseBean<MutableList<DepartmentBean>>> {
    override fun onChanged(bean: RetrofitBaseBean<MutableList<DepartmentBean>>) {
        if (bean.isSuccess) {
            bean.data?.let {
                // Replaces the whole list. Only entries whose id equals stageId are marked
                // selected, so no match leaves none selected.
                activity.departmentList.clear()
                activity.departmentList.addAll(it)
                activity.departmentList.forEach {
                    it.selected = it.id == activity.stageId
                }
                activity.departmentAdapter.notifyDataSetChanged()
                activity.notifyScreenTextChange()
            }
        }
    }
}
