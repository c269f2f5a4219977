/*
 * Applies a page of bean log results to MineBeanLogActivity. It stops the refresh layout's
 * spinners, replaces the list on the first page or appends on later ones, and advances pageIndex
 * so the next loadData call asks for the following page.
 */
package com.callalio.page.main.mine.bean

import androidx.lifecycle.Observer
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.callalio.bean.BeanLogBean
import com.callalio.bean.RetrofitBaseBean

internal class BeanLogObserver(private val activity: MineBeanLogActivity) : Observer<RetrofitBaseBean<BeanLogBean>> {

    override fun onChanged(t: RetrofitBaseBean<BeanLogBean>) {
        // Both spinners are stopped on every response, success or not, so neither a refresh nor a
        // load-more stays pending.
        activity.findViewById<SmartRefreshLayout>(R.id.beanlog_refresh).finishLoadMore()
        activity.findViewById<SmartRefreshLayout>(R.id.beanlog_refresh).finishRefresh()
        if (t.isSuccess) {
            t.data?.let {
                if (it.result != null) {
                    // Page 1 means a fresh load, so old entries are dropped and the empty view is
                    // attached the first time only.
                    if (activity.pageIndex == 1) {
                        activity.beanLogList.clear()
                        if (activity.beanLogAdapter.emptyView == null) {
                            activity.beanLogAdapter.setEmptyView(R.layout.layout_empty,
                                    activity.findViewById<SmartRefreshLayout>(R.id.beanlog_refresh))
                        }
                    }
                    // pageIndex advances only when entries arrive, so an empty page leaves it as
                    // is and a later load-more asks for the same page again.
                    if (it.result.isNotEmpty()) {
                        activity.beanLogList.addAll(it.result)
                        activity.pageIndex++
                    }
                    activity.beanLogAdapter.notifyDataSetChanged()
                }
            }
        }
    }
}
