/*
 * Turns the province response into popup entries on the paper list screen. The province matching
 * the preset areaId is marked selected, recorded as selectedProvinceId, and named in the province
 * label.
 */
package com.callalio.page.setresource

import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.PopWindowSelectBean
import com.callalio.bean.ProvinceBean
import com.callalio.bean.RetrofitBaseBean

internal class ProvinceObserver2(private val activity: PaperListActivity) : Observer<RetrofitBaseBean<List<ProvinceBean>>> {
    override fun onChanged(t: RetrofitBaseBean<List<ProvinceBean>>) {
        if (t.isSuccess) {
            val data = t.data ?: return
            data.forEach {
                // The short name is preferred for display, and the full name is used when
                // shortName is null.
                val info = PopWindowSelectBean(it.shortName ?: it.name, it.id)
                if (activity.areaId.isNotBlank()) {
                    // toInt throws if areaId is not numeric. For example, areaId "12" selects only
                    // the entry with id 12.
                    info.selected = info.id == activity.areaId.toInt()
                }
                if (info.selected) {
                    activity.selectedProvinceId = info.id
                    activity.findViewById<TextView>(R.id.province_TV).text = info.name
                    if (info.id == 0) {
                        // Id 0 shows the default label 地区 instead of the province name.
                        activity.findViewById<TextView>(R.id.province_TV).text = "地区"
                    }

                }
                activity.provincesList.add(info)
            }
            if (activity.areaId.isBlank() && activity.provincesList.isNotEmpty()) {
                // With no preset area, the first province is selected by default. An empty list
                // selects nothing.
                activity.provincesList[0].selected = true
            }
            // Refreshes the screen's filter texts once the province list is filled.
            activity.notifyScreenTextChange()
        }
    }
}
