/*
 * Loads the subject list into the search screen and settles which subject is selected. It then
 * scrolls the horizontal subject list to that subject and reloads filters and results. The
 * selection is held in three places that this code aligns: selectedSubjectId, each bean's
 * isSelected flag and the store's currentCode. Failed responses or null data change nothing.
 */
package com.callalio.page.resource

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soldatix.client.R
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SubjectBean

internal class SubjectListObserver(private val activity: ResourceSearchActivity) :
    Observer<RetrofitBaseBean<List<SubjectBean>>> {
    override fun onChanged(bean: RetrofitBaseBean<List<SubjectBean>>?) {
        bean?.run {
            if (isSuccess) {
                data?.let {
                    activity.subjectList.clear()
                    activity.subjectList.addAll(it)
                    var hasClicked = false
                    var position = 0
                    // 年级或学段参数有效且未指定学科时，默认选中第一科
                    if ((activity.gradeCode.isNotEmpty() && activity.gradeCode != "0" ||
                        activity.stageCode.isNotEmpty() && activity.stageCode != "0")
                        && activity.selectedSubjectId == 0
                    ) {
                        // Because && binds tighter than ||, this branch runs when the grade or the
                        // stage code is neither empty nor "0" and no subject id is set. For
                        // example, gradeCode "7" with selectedSubjectId 0 skips the loop and falls
                        // through to choosing the first subject.
                        hasClicked = false
                    } else {
                        for (subject in activity.subjectList) {
                            // 按当前学科代码设置选中状态，并记录已选学科的位置
                            subject.isSelected = (subject.id.toString() == activity.subjectStore.currentCode)
                            if (subject.id == activity.selectedSubjectId) {
                                hasClicked = true
                                // position stays 0 when no subject matches, so the list scrolls to
                                // the start.
                                position = activity.subjectList.indexOf(subject)
                            }
                        }
                    }
                    // An empty list keeps the old selectedSubjectId, yet filters and results still
                    // reload.
                    if (!hasClicked && activity.subjectList.isNotEmpty()) {
                        // 没有选中项，则选中第一项
                        activity.selectedSubjectId = activity.subjectList[0].id
                        activity.subjectList[0].isSelected = true
                        activity.subjectStore.currentCode =
                            activity.selectedSubjectId.toString()
                    }
                    activity.subjectAdapter.notifyDataSetChanged()
                    val manager =
                        activity.findViewById<RecyclerView>(R.id.horizontal_subject_recycler).layoutManager as LinearLayoutManager
                    manager.scrollToPositionWithOffset(position, 0)
                    activity.reloadFilters()
                    activity.reloadResults()
                }
            }
        }
    }
}
