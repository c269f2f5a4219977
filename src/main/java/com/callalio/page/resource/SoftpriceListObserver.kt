/*
 * Replaces the price list with a successful response and selects the item whose id equals
 * mypriceId. It then refreshes the price adapter and the filter summary text.
 */
package com.callalio.page.resource

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SoftpriceBean

class SoftpriceListObserver(private val activity: ResourceListActivity): Observer<RetrofitBaseBean<List<SoftpriceBean>>> {
    override fun onChanged(bean: RetrofitBaseBean<List<SoftpriceBean>>) {
        if (bean.isSuccess) {
            bean.data?.let {
                activity.softpricesList.clear()
                activity.softpricesList.addAll(it)

                for (item in activity.softpricesList) {
                    // Each item is reassigned, which clears a selection left over from earlier
                    // data. An unmatched id selects nothing.
                    item.selected = item.id == activity.mypriceId
                }

                activity.priceAdapter.notifyDataSetChanged()

                activity.notifyScreenTextChange()
            }
        }
    }

}
