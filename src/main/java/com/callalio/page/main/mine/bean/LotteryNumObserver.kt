/*
 * Observes the lottery-count response for BeanLotteryActivity; a successful response with non-null
 * data shows the number as plain text in lottery_num, otherwise nothing changes.
 */
package com.callalio.page.main.mine.bean

import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.RetrofitBaseBean

class LotteryNumObserver(private val activity: BeanLotteryActivity) : Observer<RetrofitBaseBean<Number>> {
    override fun onChanged(bean: RetrofitBaseBean<Number>) {
        if (bean.isSuccess) {
            bean.data?.also {
                activity.findViewById<TextView>(R.id.lottery_num).text = it.toString()
            }
        }
    }
}
