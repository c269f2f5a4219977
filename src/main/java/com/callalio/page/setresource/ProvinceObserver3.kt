/*
 * Rebuilds the activity's province options from a successful response, selecting the province that
 * matches areaId and recording its id, then refreshes the screen's filter text; failure or null
 * data leaves everything unchanged.
 */
package com.callalio.page.setresource

import androidx.lifecycle.Observer
import com.callalio.bean.PopWindowSelectBean
import com.callalio.bean.ProvinceBean
import com.callalio.bean.RetrofitBaseBean

internal class ProvinceObserver3 
constructor(private val activity: SubjectListActivity) : Observer<RetrofitBaseBean<List<ProvinceBean>>> {
    override fun onChanged(bean: RetrofitBaseBean<List<ProvinceBean>>) {
        if (bean.isSuccess) {
            bean.data?.run {
                with(activity) {
                    provincesList.clear()
                    forEach {
                        // The short name is preferred as the label, falling back to the full name.
                        PopWindowSelectBean(it.shortName ?: it.name, it.id).apply {
                            areaId?.run {
                                // For example, areaId "12" marks only provinces with id 12; a
                                // blank areaId sets nothing here.
                                if (isNotBlank()) selected = id == toInt()
                            }
                            if (selected) selectedProvinceId = id
                            provincesList.add(this)
                        }
                    }
                    // Without an areaId the first province, if any, is marked selected, but
                    // selectedProvinceId is left unchanged.
                    if (areaId.isNullOrBlank()) provincesList.firstOrNull()?.selected = true
                    notifyScreenTextChange()
                }
            }
        }
    }
}
