/*
 * Replaces the activity's exchange list with the items from a successful response, then tells the
 * adapter to redraw.
 */
package com.callalio.page.main.mine.bean

import androidx.lifecycle.Observer
import com.callalio.bean.BeanExchange
import com.callalio.bean.RetrofitBaseBean

class ExchangeListObserver(private val activity: MineBeanActivity) :
    Observer<RetrofitBaseBean<List<BeanExchange>>> {
    override fun onChanged(it: RetrofitBaseBean<List<BeanExchange>>) {
        if (it.isSuccess) {
            val data = it.data ?: return
            // Clearing first means a successful empty list empties the screen, while a failed or
            // null-data response keeps the old items.
            activity.exchangeList.clear()
            if (data.isNotEmpty()) {
                activity.exchangeList.addAll(data)
            }
            activity.exchangeAdapter.notifyDataSetChanged()
        }
    }
}
