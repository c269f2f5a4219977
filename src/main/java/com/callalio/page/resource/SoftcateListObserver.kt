/*
 * Replaces the category list with a successful response and selects the item whose softCateId
 * equals mysoftCateId. It then refreshes the category adapter and the filter summary text.
 */
package com.callalio.page.resource

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SoftcateBean

class SoftcateListObserver(private val activity: ResourceListActivity): Observer<RetrofitBaseBean<List<SoftcateBean>>> {
    override fun onChanged(bean: RetrofitBaseBean<List<SoftcateBean>>) {
        if (bean.isSuccess) {
            bean.data?.let {
                activity.softcatesList.clear()
                activity.softcatesList.addAll(it)

                for (item in activity.softcatesList) {
                    // Each item is reassigned, which clears a selection left over from earlier
                    // data. An unmatched id selects nothing.
                    item.selected = item.softCateId == activity.mysoftCateId
                }

                activity.cateAdapter.notifyDataSetChanged()

                activity.notifyScreenTextChange()
            }
        }
    }

}
