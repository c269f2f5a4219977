/*
 * Fills the activity's province list for the popup from a successful response. Each entry is
 * labelled with shortName when present, falling back to name, and keeps the province id. This
 * observer appends without clearing, so each delivery adds to what the list already holds.
 */
package com.callalio.page.exam

import androidx.lifecycle.Observer
import com.callalio.bean.PopWindowSelectBean
import com.callalio.bean.ProvinceBean
import com.callalio.bean.RetrofitBaseBean

internal class ProvinceObserver(val activity: ZhongkaoArticleActivity) : Observer<RetrofitBaseBean<List<ProvinceBean>>> {
    override fun onChanged(bean: RetrofitBaseBean<List<ProvinceBean>>) {
        if (bean.isSuccess) {
            bean.data?.apply {
                // Example: a province with a null shortName and name X becomes an entry labelled
                // X.
                forEach {
                    activity.provincesList
                        .add(PopWindowSelectBean(it.shortName ?: it.name, it.id))
                }
                // When the list is non-empty, the first entry starts selected.
                if (activity.provincesList.isNotEmpty()) {
                    activity.provincesList[0].selected = true
                }
            }
        }
    }
}
