/*
 * Fills the paper screen's year list with popup entries named by year number and preselects the
 * first one.
 */
package com.callalio.page.setresource

import androidx.lifecycle.Observer
import com.callalio.bean.PopWindowSelectBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.YearBean

internal class YearObserver(private val activity: PaperListActivity) : Observer<RetrofitBaseBean<List<YearBean>>> {
    override fun onChanged(t: RetrofitBaseBean<List<YearBean>>) {
        if (t.isSuccess) {
            val data = t.data ?: return
            data.forEach {
                val info = PopWindowSelectBean(it.yearId.toString(), it.yearId)
                // Id 0 is relabelled 不限, meaning no limit, instead of showing the digit 0.
                if (info.id == 0) {
                    info.name = "不限"
                }
                // Entries keep the response order, which decides the preselected first year.
                activity.yearsList.add(info)
            }
            // The first year is always preselected. An empty response leaves nothing selected.
            activity.yearsList.firstOrNull()?.selected = true
        }
    }
}
