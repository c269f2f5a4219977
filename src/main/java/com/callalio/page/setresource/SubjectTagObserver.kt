/*
 * On success, hands the returned keywords to the activity's subjectAdapter; a failure or null data
 * keeps its current keywords.
 */
package com.callalio.page.setresource

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean

/**
 * 科类列表搜索关键字观察者
 */
class SubjectTagObserver(private val activity: SubjectListActivity): Observer<RetrofitBaseBean<List<String>>> {
    override fun onChanged(bean: RetrofitBaseBean<List<String>>) {
        if (bean.isSuccess) {
            bean.data?.let {
                activity.subjectAdapter.setSegmentationList(it)
            }
        }
    }
}
