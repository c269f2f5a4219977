/*
 * Rebuilds the activity's department list each time a department result is emitted, dropping
 * entries named "不限", and then redraws the adapter. A failed result or null data leaves the list
 * untouched.
 */
package com.callalio.page.resource

import androidx.lifecycle.Observer
import com.callalio.bean.DepartmentBean
import com.callalio.bean.RetrofitBaseBean

internal class DepartmentListObserver(private val activity: ResourceSearchActivity) : Observer<RetrofitBaseBean<List<DepartmentBean>>> {
    override fun onChanged(bean: RetrofitBaseBean<List<DepartmentBean>>) {
        if (bean.isSuccess) {
            bean.data?.let {
                activity.departments.clear()
                for (d in it) {
                    if (d.name == "不限") {
                        continue
                    }
                    activity.departments.add(d)
                }
                // Selection is restored from the view model's department id only when both the
                // department and grade caches are empty or "0". For example, with id "3" stored,
                // only the department whose id is 3 gets isSelected true.
                if (activity.departmentIdCache.isEmpty() || activity.departmentIdCache == "0") {
                    if (activity.gradeIdCache.isEmpty() || activity.gradeIdCache == "0") {
                        for (d in activity.departments) {
                            d.isSelected = d.id.toString() == activity.searchViewModel.getDepartmentId()
                        }
                    }
                }
                activity.departmentAdapter.notifyDataSetChanged()
            }
        }
    }
}
