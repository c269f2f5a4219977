/*
 * Works like GradeObserver, but for provinces: on success, the province whose id string equals the
 * activity's areaIds is stored as the provinceId filter, and the filter text is refreshed.
 */
package com.callalio.page.setresource

import androidx.lifecycle.Observer
import com.callalio.bean.FilterBean
import com.callalio.bean.ProvinceBean
import com.callalio.bean.RetrofitBaseBean

internal class ProvinceObserver(private val activity: FeatureListActivity) :
    Observer<RetrofitBaseBean<List<ProvinceBean>>> {
    override fun onChanged(it: RetrofitBaseBean<List<ProvinceBean>>) {
        if (it.isSuccess) {
            it.data?.forEach { province ->
                if (province.id.toString() == activity.areaIds) {
                    activity.filterParams["provinceId"] = FilterBean(
                        "provinceId",
                        province.id.toString(),
                        province.name,
                        true
                    )
                    activity.notifyScreenTextChange()
                }
            }
        }
    }
}
