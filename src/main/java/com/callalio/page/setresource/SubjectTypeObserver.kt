/*
 * Rebuilds SubjectListActivity's subject type choices from a successful non-null response. The
 * list is cleared, each type becomes a PopWindowSelectBean of its name and id, selection follows
 * the activity's subjectTypeId, and notifyScreenTextChange runs at the end.
 */
package com.callalio.page.setresource

import androidx.lifecycle.Observer

import com.callalio.bean.PopWindowSelectBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SubjecttypeBean

/**
 * 功能描述:
 * 观察者
 */
class SubjectTypeObserver(private val activity: SubjectListActivity) :
    Observer<RetrofitBaseBean<List<SubjecttypeBean>>> {
    override fun onChanged(it: RetrofitBaseBean<List<SubjecttypeBean>>) {
        if (it.isSuccess) {
            it.data?.let { data ->
                activity.subjecttypesList.clear()
                data.forEach { subjecttypeBean ->
                    val popWindowSelectBean = PopWindowSelectBean(
                        subjecttypeBean.subjectTypeName,
                        subjecttypeBean.subjectTypeId
                    )
                    // A preset subjectTypeId is parsed with toInt, so a non-numeric value throws.
                    // Only entries whose id equals it are selected; for example, preset 3 with ids
                    // 1, 3 and 5 selects only the second.
                    if (!activity.subjectTypeId.isNullOrBlank()) {
                        popWindowSelectBean.apply {
                            selected = id == activity.subjectTypeId.toInt()
                        }
                    }
                    if (popWindowSelectBean.selected) {
                        // selectedTypeId is written only here, so when several entries match, the
                        // last one wins.
                        activity.selectedTypeId = popWindowSelectBean.id
                    }
                    activity.subjecttypesList.add(popWindowSelectBean)

                }
                // With no preset id, the first entry is marked selected when the data held at
                // least one type.
                if (activity.subjectTypeId.isNullOrBlank() && activity.subjecttypesList.isNotEmpty()) {
                    activity.subjecttypesList[0].selected = true
                }
                activity.notifyScreenTextChange()
            }
        }
    }
}
