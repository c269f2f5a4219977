/*
 * Applies one page of consume orders to the order fragment, which holds the shared row list, page
 * counter and adapter; a failed result only shows the empty view.
 */
package com.callalio.page.main.mine

import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.OrderConsumeListBean
import com.callalio.bean.RetrofitBaseBean

internal class ConsumeOrderObserver(private val orderFragment: MineOrderFragment) :
    Observer<RetrofitBaseBean<OrderConsumeListBean>> {
    override fun onChanged(bean: RetrofitBaseBean<OrderConsumeListBean>) {
        if (bean.isSuccess) {
            // A pageIndex of 1 marks a first load or refresh, so old rows are cleared before the
            // page is appended.
            if (orderFragment.pageIndex == 1) {
                orderFragment.orderList.clear()
                orderFragment.setEmptyView()
            }
            bean.data?.result?.takeIf { it.isNotEmpty() }?.let { result ->
                for (order in result) {
                    // Type 3 marks these rows for the order adapter.
                    order.itemType = 3
                }
                orderFragment.orderList.addAll(result)
                // The counter advances only when rows arrived, so an empty page leaves the next
                // load on the same page.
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
