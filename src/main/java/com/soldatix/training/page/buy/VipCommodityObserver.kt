/*
 * Chooses the VIP commodity from a commodity-list result. On success it stores in the fragment the
 * first item whose sourceTypeNo is "2", or null if no item matches or the list is null. A failed
 * result leaves vipCommodity unchanged.
 */
package com.soldatix.training.page.buy

import androidx.lifecycle.Observer
import com.soldatix.training.bean.CommodityBean
import com.soldatix.training.bean.TrainingBaseBean
import com.callalio.bean.RetrofitBaseBean

class VipCommodityObserver(private val fragment: TrainingVipFragment) :
    Observer<RetrofitBaseBean<TrainingBaseBean<List<CommodityBean>>>> {

    override fun onChanged(result: RetrofitBaseBean<TrainingBaseBean<List<CommodityBean>>>) {
        if (result.isSuccess) {
            val commodities = result.data?.data
            var vipItem: CommodityBean? = null;
            if (commodities != null) {
                // break@loop stops at the first match, so any later items with the same
                // sourceTypeNo are ignored.
                loop@ for (commodity in commodities) {
                    when (commodity.sourceTypeNo) {
                        "2" -> {
                            vipItem = commodity;
                            break@loop
                        }
                    }
                }
            }
            fragment.vipCommodity = vipItem;
        }
    }

}
