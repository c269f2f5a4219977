/*
 * Turns a successful category response into the activity's selectable category list. It selects
 * the entry whose id matches the activity's categoryId or, when none is given, the first entry,
 * then asks the activity to refresh its screen text. Failed responses or null data leave the list
 * untouched.
 */
package com.callalio.page.setresource

import androidx.lifecycle.Observer
import com.callalio.bean.PopWindowSelectBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SubjectcateBean

internal class SubjectListObserver2(private val activity: SubjectListActivity) : Observer<RetrofitBaseBean<List<SubjectcateBean>>> {
    override fun onChanged(bean: RetrofitBaseBean<List<SubjectcateBean>>) {
        if (bean.isSuccess) {
            bean.data?.let {
                // The list is rebuilt from scratch on each successful response.
                activity.subjectcatesList.clear()
                it.forEach {
                    val bean = PopWindowSelectBean(it.name, it.id)

                    if (activity.categoryId.isNullOrBlank()) {
                    } else {
                        // categoryId is a string, so it is parsed to an int before being compared
                        // with each id.
                        bean.selected = bean.id == activity.categoryId!!.toInt()
                    }
                    if (bean.selected) {
                        activity.selectedCateId = bean.id
                    }

                    activity.subjectcatesList.add(bean)
                }
                if (activity.categoryId.isNullOrBlank() && activity.subjectcatesList.isNotEmpty())
                    activity.subjectcatesList[0].selected = true
                activity.notifyScreenTextChange()
            }

        }
    }

}
