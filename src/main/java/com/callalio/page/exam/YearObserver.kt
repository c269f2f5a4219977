/*
 * Fills the activity's year list for the popup from a successful response. Each entry uses its
 * yearId both as id and, as text, as its label. Like ProvinceObserver, it appends without
 * clearing.
 */
package com.callalio.page.exam

import androidx.lifecycle.Observer
import com.callalio.bean.PopWindowSelectBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.YearBean

internal class YearObserver(val activity: ZhongkaoArticleActivity) : Observer<RetrofitBaseBean<List<YearBean>>> {
    override fun onChanged(bean: RetrofitBaseBean<List<YearBean>>) {
        if (bean.isSuccess) {
            bean.data?.apply {
                forEach {
                    val b = PopWindowSelectBean(it.yearId.toString(), it.yearId)
                    // Year id 0 gets a fixed label instead of its digit, while yearId 15 is shown
                    // as "15".
                    if (b.id == 0) {
                        b.name="不限"
                    }
                    activity.yearsList
                        .add(b)
                }
                // When the list is non-empty, the first year starts selected.
                if (activity.yearsList.isNotEmpty()) {
                    activity.yearsList[0].selected = true
                }
            }
        }
    }
}
