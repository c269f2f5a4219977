package com.callalio.page.resource

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.callalio.bean.DepartmentBean
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/**
 * A stage chip in the resource list's filter popup: selects the stage, clears the grade and subject
 * chosen for the old one, and loads the stage's grades, subjects and types.
 */
class DepartmentClickListener(private val selectedItem: DepartmentBean,
                              private val outer: RecyclerView.Adapter<*>,
                              private val holder: BaseViewHolder,
                              private val department: DepartmentBean,
                              private val activity: ResourceListActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        for (bean in activity.stageList) {
            bean.selected = false
        }
        selectedItem.selected = true
        outer.notifyDataSetChanged()
        activity.mydepartmentId = department.id
        activity.mygradeId = 0
        activity.mychannelId = 0
        activity.commonViewModel.getGrades(activity.mydepartmentId, true)
        activity.commonViewModel.getSubjects(activity.mydepartmentId, true)
        activity.commonViewModel.getSoftTypes(activity.mydepartmentId, true)
    }
}
