/*
 * Observes the prize-list response for BeanLotteryActivity: on success it appends the prizes to
 * the activity's prizeList and hands each prize image to the lucky panel by position.
 */
package com.callalio.page.main.mine.bean

import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.BeanPrizeBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.view.LuckyMonkey.LuckyMonkeyPanelView

class LotteryPrizeObserver(private val activity: BeanLotteryActivity) : Observer<RetrofitBaseBean<List<BeanPrizeBean>>> {
    override fun onChanged(bean: RetrofitBaseBean<List<BeanPrizeBean>>) {
        if (bean.isSuccess) {
            bean.data?.also {
                activity.prizeList.addAll(it)
                it.forEachIndexed { index, BeanPrizeBean ->
                    BeanPrizeBean.imageUrl?.also {
                        // The slot is the prize's index in this response, so a prize with a null
                        // imageUrl leaves that slot as it was.
                        activity.findViewById<LuckyMonkeyPanelView>(R.id.lucky_panel).setPrizeImage(index, it)
                    }
                }
            }
        }
    }
}
