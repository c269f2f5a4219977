/*
 * Applies a draw result: stores it, updates the remaining beans and draw count labels, then stops
 * the panel on the won prize's index once the spin has lasted five seconds and attaches the award
 * listener.
 */
package com.callalio.page.main.mine.bean

import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.soldatix.client.R
import com.callalio.bean.BeanPrizeResult
import com.callalio.bean.RetrofitBaseBean
import com.callalio.view.LuckyMonkey.LuckyMonkeyPanelView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PrizeResultObserver(private val activity: BeanLotteryActivity) :
    Observer<RetrofitBaseBean<BeanPrizeResult>> {
    override fun onChanged(it: RetrofitBaseBean<BeanPrizeResult>) {
        if (it.isSuccess) {
            val data = it.data ?: return
            // Kept so the next tap on the draw button can check isContinue.
            activity.beanPrizeResult = data
            activity.findViewById<TextView>(R.id.lottery_bean_num).text =
                "剩余${data.lastBeanNum}学豆"
            activity.findViewById<TextView>(R.id.lottery_num).text = "${data.lastCount}"
            // Every entry whose id matches schedules its own stop, and if none matches the panel
            // is never told to stop.
            activity.prizeList.forEachIndexed { index, beanPrizeBean ->
                if (beanPrizeBean.id == data.prizeId) {
                    // let the panel spin for at least 5 seconds before stopping on the prize
                    val interval = System.currentTimeMillis() - activity.drawTime
                    // Example: the result arrives 1200 ms after drawTime, so it waits 3800 ms;
                    // arriving after 6000 ms gives 0, so it stops at once.
                    val delayTime: Long = if (interval <= 5000) {
                        5000 - interval
                    } else {
                        0
                    }
                    activity.lifecycleScope.launch(Dispatchers.Main) {
                        delay(delayTime)
                        activity.findViewById<LuckyMonkeyPanelView>(R.id.lucky_panel)
                            .stopAt(index)
                        activity.findViewById<LuckyMonkeyPanelView>(R.id.lucky_panel)
                            .setGameListener(PrizeResultListener(activity, beanPrizeBean))
                    }
                }
            }
        }
    }
}
