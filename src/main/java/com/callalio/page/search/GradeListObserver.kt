/*
 * On a successful response, replaces the fragment's gradesList with the returned grades and marks
 * only the grade whose id equals the fragment's gradeId as selected.
 */
package com.callalio.page.search

import androidx.lifecycle.Observer
import com.callalio.bean.GradeBean
import com.callalio.bean.RetrofitBaseBean

class GradeListObserver(private val fragment: SearchResourceFragment): Observer<RetrofitBaseBean<List<GradeBean>>> {
    override fun onChanged(bean: RetrofitBaseBean<List<GradeBean>>) {
        if (bean.isSuccess) {
            bean.data?.let { list ->
                fragment.gradesList.clear()
                fragment.gradesList.addAll(list)
                fragment.gradesList.forEach {g ->
                    g.selected = g.id == fragment.gradeId
                }
            }
        }
    }
}
