/*
 * Loads departments from a successful response into the activity's list, marks the one whose id
 * equals stageId as selected and redraws the department adapter.
 */
package com.callalio.page.main.mine

import androidx.lifecycle.Observer
import com.callalio.bean.DepartmentBean
import com.callalio.bean.RetrofitBaseBean

internal class DepartmentListObserver2(private val activity: MinePreferenceActivity) :
    Observer<RetrofitBaseBean<List<DepartmentBean>>> {
    override fun onChanged(retrofitDepartmentListBean: RetrofitBaseBean<List<DepartmentBean>>) {
        if (retrofitDepartmentListBean.isSuccess) {
            val departmentsList: List<DepartmentBean>? = retrofitDepartmentListBean.data
            if (departmentsList != null) {
                // Items are appended to whatever the list already holds, because the list is not
                // cleared first.
                activity.departmentsList.addAll(departmentsList)
                for (item: DepartmentBean in activity.departmentsList) {
                    // Each item in the whole list is updated, not just the new ones. Items with a
                    // matching id are selected and all others are unselected.
                    item.setSelected(if ((item.id == activity.stageId)) true else false)
                }
                activity.departmentAdapter.notifyDataSetChanged()
            }
        }
    }

}
