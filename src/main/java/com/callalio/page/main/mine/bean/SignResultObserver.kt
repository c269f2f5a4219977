/*
 * Handles the sign-in result. On success with data, it plays the activity's animation on the bean
 * icon, adds the earned beans to the shown count, reloads sign info and claims any extra award.
 */
package com.callalio.page.main.mine.bean

import android.widget.ImageView
import androidx.lifecycle.Observer
import com.robinhood.ticker.TickerView
import com.soldatix.client.R
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SingResultBean

internal class SignResultObserver(private val activity: MineBeanActivity) : Observer<RetrofitBaseBean<SingResultBean>> {
    override fun onChanged(bean: RetrofitBaseBean<SingResultBean>) {
        if (bean.isSuccess) {
            bean.data?.let {
                activity.findViewById<ImageView>(R.id.bean_aty_IV).startAnimation(activity.animation)
                // The new count is parsed from the TickerView's current text, so that text must
                // hold a plain integer. For example, 120 shown plus beanNum 5 gives 125.
                activity.findViewById<TickerView>(R.id.bean_aty_num).text =
                        (activity.findViewById<TickerView>(R.id.bean_aty_num).text.toString().toInt() + it.beanNum).toString()
                activity.userViewModel.requestSignInfo()
                // 判断额外奖励
                if (it.extraAward != null) {
                    activity.getAward(it.extraAward, it.extraType)
                }
            }
        }
    }
}
