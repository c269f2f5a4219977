/*
 * Refills the search fragment's category list from a successful response, marks as selected only
 * the entries whose softCateId equals the fragment's softCateId, and redraws the category adapter.
 * A failure or null data leaves the list untouched.
 */
package com.callalio.page.search

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SoftcateBean

class SoftcateObserver(private val searchFragment: SearchResourceFragment) :
    Observer<RetrofitBaseBean<List<SoftcateBean>>> {
    override fun onChanged(bean: RetrofitBaseBean<List<SoftcateBean>>) {
        if (bean.isSuccess && bean.data != null) {
            searchFragment.softcatesList.clear()
            searchFragment.softcatesList.addAll(bean.data!!)
            for (b in searchFragment.softcatesList) {
                b.isSelected = (b.softCateId == searchFragment.softCateId)
            }
            searchFragment.cateAdapter.notifyDataSetChanged()
        }
    }

}
