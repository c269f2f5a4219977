/*
 * Replaces the year list with a successful response and selects the year whose yearId equals
 * myYearId. It then refreshes the year adapter and the filter summary text.
 */
package com.callalio.page.resource

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.YearBean

class YearListObserver(private val activity: ResourceListActivity): Observer<RetrofitBaseBean<List<YearBean>>> {
    override fun onChanged(bean: RetrofitBaseBean<List<YearBean>>) {
        if (bean.isSuccess) {
            bean.data?.let {
                activity.yearList.clear()
                activity.yearList.addAll(it)

                for (year in activity.yearList) {
                    // Each year is reassigned, which clears a selection left over from earlier
                    // data. An unmatched id selects nothing.
                    year.selected = year.yearId == activity.myYearId
                }

                activity.yearAdapter.notifyDataSetChanged()
                activity.notifyScreenTextChange()
            }
        }
    }

}
