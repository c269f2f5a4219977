/*
 * Observes the bean-balance response for BeanLotteryActivity; only a successful response with
 * non-null data rewrites lottery_bean_num, so failures leave the old text.
 */
package com.callalio.page.main.mine.bean

import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.RetrofitBaseBean

class LotteryBeanNumObserver(private val activity: BeanLotteryActivity) : Observer<RetrofitBaseBean<Number>> {
    override fun onChanged(bean: RetrofitBaseBean<Number>) {
        if (bean.isSuccess) {
            bean.data?.also {
                activity.findViewById<TextView>(R.id.lottery_bean_num).text = "剩余${it}学豆"
            }
        }
    }
}
