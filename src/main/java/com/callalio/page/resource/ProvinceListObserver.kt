/*
 * Replaces the activity's province list with a successful response and selects the province whose
 * id equals myProvinceId. It then refreshes the province adapter and the filter summary text.
 */
package com.callalio.page.resource

import androidx.lifecycle.Observer
import com.callalio.bean.ProvinceBean
import com.callalio.bean.RetrofitBaseBean

class ProvinceListObserver(private val activity: ResourceListActivity): Observer<RetrofitBaseBean<List<ProvinceBean>>> {
    override fun onChanged(bean: RetrofitBaseBean<List<ProvinceBean>>) {
        if (bean.isSuccess) {
            bean.data?.let {
                activity.provinceList.clear()
                activity.provinceList.addAll(it)

                for (province in activity.provinceList) {
                    // Every province is reassigned, so a selection left over from earlier data is
                    // cleared.
                    province.selected = province.id == activity.myProvinceId
                }

                activity.provinceAdapter.notifyDataSetChanged()
                activity.notifyScreenTextChange()
            }
        }
    }

}
