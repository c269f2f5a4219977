/*
 * Replaces the activity's subject list with the data from a successful response, marks the subject
 * matching subjectId as selected and redraws the subject adapter. A failure or null data changes
 * nothing.
 */
package com.callalio.page.main.mine

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SubjectBean

internal class SubjectListObserver2(private val activity: MinePreferenceActivity) :
    Observer<RetrofitBaseBean<List<SubjectBean>>> {
    override fun onChanged(retrofitSubjectListBean: RetrofitBaseBean<List<SubjectBean>>) {
        if (retrofitSubjectListBean.isSuccess) {
            val subjectsList: List<SubjectBean>? = retrofitSubjectListBean.data
            if (subjectsList != null) {
                // Clearing first makes each response replace the list rather than add to it. After
                // a stage change subjectId is 0, so only a subject with id 0 would be marked.
                activity.subjectsList.clear()
                activity.subjectsList.addAll(subjectsList)
                for (item: SubjectBean in activity.subjectsList) item.setSelected(if ((item.getId() == activity.subjectId)) true else false)
                activity.subjectAdapter.notifyDataSetChanged()
            }
        }
    }

}
