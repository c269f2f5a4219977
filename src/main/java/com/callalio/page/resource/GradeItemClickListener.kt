/*
 * Grade-list click handler for ResourceListActivity. It unselects every grade and selects the
 * tapped one, stores the grade's stage and grade ids on the activity, clears the channel, and
 * requests subjects for that stage.
 */
package com.callalio.page.resource

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.GradeBean

/** 年级列表item点击监听 */
class GradeItemClickListener(private val selectedItem: GradeBean,
                             private val outer: RecyclerView.Adapter<*>,
                             private val holder: BaseViewHolder,
                             private val grade: GradeBean,
                             private val activity: ResourceListActivity): View.OnClickListener {

    override fun onClick(view: View) {
        // autotrace-function：年级
        DataAutoTrackHelper.trackViewOnClick(view)
        //选择被点击的item
        for (bean in activity.gradesList) {
            bean.selected = false
        }
        selectedItem.selected = true
        outer.notifyDataSetChanged()

        //获取选中的年级，刷新对应年级的科目
        activity.mydepartmentId = grade.stageId
        activity.mygradeId = grade.id
        // With mychannelId at 0, SubjectListObserver2 matches no subject, so the refreshed subject
        // list starts with nothing selected.
        activity.mychannelId = 0
        activity.commonViewModel.getSubjects(activity.mydepartmentId, true)
    }
}
