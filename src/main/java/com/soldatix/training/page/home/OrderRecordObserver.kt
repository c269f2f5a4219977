/*
 * Applies each order-list page result to the order list fragment. It stops the refresh and
 * load-more spinners and shows the total count. It then replaces or extends the fragment's
 * dataList and gives the adapter either that list or an empty view with a buy button. The
 * fragment's dataList and pageNum are shared state: RefreshListener sets pageNum to 1 before
 * reloading, and a result whose page number is 1 clears the list.
 */
package com.soldatix.training.page.home

import android.view.LayoutInflater
import android.widget.TextView
import androidx.lifecycle.Observer
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.soldatix.training.bean.OrderListBean
import com.soldatix.training.bean.TrainingBaseBean
import com.soldatix.training.bean.TrainingResponseListBean
import com.callalio.bean.RetrofitBaseBean

/**
 * 数据回调处理
 */
internal class OrderRecordObserver(internal val fragment: TrainingOrderListFragment,
                                      internal val adapter: OrderListAdapter) :
        Observer<RetrofitBaseBean<TrainingBaseBean<TrainingResponseListBean<OrderListBean>>>> {

    override fun onChanged(bean: RetrofitBaseBean<TrainingBaseBean<TrainingResponseListBean<OrderListBean>>>) {
        // Both finish calls run before the success check, so the spinners stop on failed responses
        // too.
        fragment.requireView().findViewById<SmartRefreshLayout>(R.id.t_refresh_record_list).finishLoadMore()
        fragment.requireView().findViewById<SmartRefreshLayout>(R.id.t_refresh_record_list).finishRefresh()

        if (bean.isSuccess) {
            // On failure or null data, nothing else changes but the page number below.
            val data = bean.data?.data
            data?.let {
                fragment.requireView().findViewById<TextView>(R.id.t_record_total).text = "共${data.total}个"
                // A result for page 1 means a fresh load, so the earlier rows are dropped; any
                // later page is appended to them.
                if (data.pageNum == 1) {
                    fragment.dataList.clear()
                }
                fragment.dataList.addAll(data.list)
                if (fragment.dataList.isNotEmpty()) {
                    adapter.setNewData(fragment.dataList)
                } else {
                    // A new empty view is inflated, with no parent, on every successful result
                    // that leaves the list empty.
                    adapter.emptyView = LayoutInflater.from(fragment.context).inflate(R.layout.t_order_empty, null, false)
                    adapter.emptyView.findViewById<TextView>(R.id.t_empty_buy).setOnClickListener(BuyClickListener(this))
                    adapter.notifyDataSetChanged()
                }
            }
        }
        // A page that brought no list is given back, so the next load-more asks for it again.
        if (bean.data?.data == null && fragment.pageNum > 1) fragment.pageNum--
    }
}
