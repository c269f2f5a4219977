/*
 * Observes the bean balance response and writes the number as text into the activity's ticker
 * view.
 */
package com.callalio.page.main.mine.bean

import androidx.lifecycle.Observer
import com.robinhood.ticker.TickerView
import com.soldatix.client.R
import com.callalio.bean.RetrofitBaseBean

class BeanNumObserver(private val activity: MineBeanActivity) :
    Observer<RetrofitBaseBean<Number>> {
    override fun onChanged(it: RetrofitBaseBean<Number>) {
        if (it.isSuccess) {
            // A failed response or null data leaves the shown number unchanged.
            val data = it.data ?: return
            activity.findViewById<TickerView>(R.id.bean_aty_num).text = data.toString()
        }
    }
}
