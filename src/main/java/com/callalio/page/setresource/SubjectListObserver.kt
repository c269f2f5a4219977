/*
 * Rebuilds the activity's subject list from a successful response. The entry whose id equals the
 * activity's subjectId is marked and recorded as selectedSubjectId, and the activity is then asked
 * to refresh its screen text.
 */
package com.callalio.page.setresource

import androidx.lifecycle.Observer

import com.callalio.bean.PopWindowSelectBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SubjectBean

internal class SubjectListObserver(private val activity: SubjectListActivity) :
    Observer<RetrofitBaseBean<List<SubjectBean>>> {
    override fun onChanged(baseBean: RetrofitBaseBean<List<SubjectBean>>?) {
        baseBean?.let { subjectBeanList ->
            if (subjectBeanList.isSuccess && subjectBeanList.data != null) {
                activity.subjectsList.clear()
                subjectBeanList.data?.forEach {
                    val tempBean = PopWindowSelectBean(it.name, it.id)
                    tempBean.selected =
                        (tempBean.id == activity.subjectId)
                    if (tempBean.selected) {
                        // If no id matches, selectedSubjectId keeps its earlier value. If ids
                        // repeat, every match is marked and the last one is recorded.
                        activity.selectedSubjectId = tempBean.id
                    }
                    activity.subjectsList.add(tempBean)
                }
                activity.notifyScreenTextChange()
            }
        }
    }
}
