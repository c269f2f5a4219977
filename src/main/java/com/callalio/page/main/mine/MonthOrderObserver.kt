/*
 * Applies one page of monthly orders to the order fragment's shared row list, page counter and
 * adapter, and shows the empty view when the request fails.
 */
package com.callalio.page.main.mine

import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.OrderMonthListBean
import com.callalio.bean.RetrofitBaseBean

internal class MonthOrderObserver(private val orderFragment: MineOrderFragment) :
    Observer<RetrofitBaseBean<OrderMonthListBean>> {
    override fun onChanged(bean: RetrofitBaseBean<OrderMonthListBean>) {
        if (bean.isSuccess) {
            // Page 1 means a first load or refresh, so existing rows are dropped before this page
            // is added.
            if (orderFragment.pageIndex == 1) {
                orderFragment.orderList.clear()
                orderFragment.setEmptyView()
            }
            bean.data?.result?.takeIf { it.isNotEmpty() }?.let { result ->
                for (order in result) {
                    // Type 2 marks these rows for the order adapter.
                    order.itemType = 2
                }
                orderFragment.orderList.addAll(result)
                // Only a non-empty page moves the counter on, so an empty reply makes the next
                // load ask for the same page.
                ++orderFragment.pageIndex
            }
            val totalView: TextView = orderFragment.findCachedView(R.id.total_TV) as TextView
            val total = "共${bean.data?.total}个"
            totalView.text = total
            orderFragment.orderAdapter.notifyDataSetChanged()
        } else {
            orderFragment.setEmptyView()
        }
    }
}
