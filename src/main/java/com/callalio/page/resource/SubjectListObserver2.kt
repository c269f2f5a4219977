/*
 * Replaces the subject list with a successful response and marks the selected subject. It then
 * refreshes the subject adapter and the filter summary text. A failed response or null data leaves
 * everything unchanged.
 */
package com.callalio.page.resource

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SubjectBean

/** 科目列表 */
class SubjectListObserver2(private val activity: ResourceListActivity): Observer<RetrofitBaseBean<List<SubjectBean>>> {

    override fun onChanged(bean: RetrofitBaseBean<List<SubjectBean>>) {
        if (bean.isSuccess) {
            bean.data?.let {
                activity.subjectsList.clear()
                activity.subjectsList.addAll(it)

                for (subject in activity.subjectsList) {
                    // Selection follows activity.mychannelId, so an id of 0, or one missing from the
                    // new list, selects nothing.
                    subject.selected = subject.id == activity.mychannelId
                }

                // The adapter refresh follows the selection loop, so the rows show the new
                // selected flags.
                activity.subjectAdapter.notifyDataSetChanged()
                activity.notifyScreenTextChange()
            }
        }
    }
}
