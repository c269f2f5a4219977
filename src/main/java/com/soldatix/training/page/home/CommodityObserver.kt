/*
 * Observes the commodity list response and, on success, stores in the fragment the first commodity
 * whose sourceTypeNo is "2".
 */
package com.soldatix.training.page.home

import androidx.lifecycle.Observer
import com.soldatix.training.bean.CommodityBean
import com.soldatix.training.bean.TrainingBaseBean
import com.callalio.bean.RetrofitBaseBean

internal class CommodityObserver(val fragment: HomeFragment) : Observer<RetrofitBaseBean<TrainingBaseBean<List<CommodityBean>>>> {
    override fun onChanged(t: RetrofitBaseBean<TrainingBaseBean<List<CommodityBean>>>) {
        // On failure, the fragment's commodity keeps its previous value.
        if (t.isSuccess) {
            // If no item matches, or data is missing, commodity becomes null.
            fragment.commodity = t.data?.data?.firstOrNull { it.sourceTypeNo == "2" }
        }
    }
}
