/*
 * On a successful response with data, appends the departments to the activity's list, marks only
 * the one matching selectedDepartmentId as selected, and refreshes the adapter.
 */
package com.callalio.page.main.mine

import androidx.lifecycle.Observer
import com.callalio.bean.DepartmentBean
import com.callalio.bean.RetrofitBaseBean

class DepartmentListObserver(private val activity: MineTextBookActivity) : Observer<RetrofitBaseBean<List<DepartmentBean>>> {
    override fun onChanged(t: RetrofitBaseBean<List<DepartmentBean>>) {
        if (t.isSuccess) {
            t.data?.run {
               activity.departmentsList.addAll(this)
                // The loop covers the whole list, including items that were there before this
                // call.
                activity.departmentsList.forEach {
                    it.isSelected = it.id == activity.selectedDepartmentId
                }
                activity.departmentAdapter.notifyDataSetChanged()
            }
        }
    }
}
