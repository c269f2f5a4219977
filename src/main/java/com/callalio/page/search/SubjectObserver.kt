/*
 * Refills the search fragment's subject list from a successful response, marks as selected only
 * the subjects whose id equals the fragment's subjectId, and redraws the subject adapter. A
 * failure or null data leaves the list as it was.
 */
package com.callalio.page.search

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SubjectBean

class SubjectObserver(private val searchFragment: SearchResourceFragment) :
    Observer<RetrofitBaseBean<List<SubjectBean>>> {
    override fun onChanged(bean: RetrofitBaseBean<List<SubjectBean>>) {
        if (bean.isSuccess && bean.data != null) {
            searchFragment.subjectsList.clear()
            searchFragment.subjectsList.addAll(bean.data!!)
            for (b in searchFragment.subjectsList) {
                b.isSelected = (b.id == searchFragment.subjectId)
            }
            searchFragment.subjectAdapter.notifyDataSetChanged()
        }
    }
}
