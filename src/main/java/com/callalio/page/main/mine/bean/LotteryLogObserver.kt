/*
 * Merges each paged lottery log response into MineLotteryLogActivity's list and redraws the
 * adapter, updating pageIndex as it goes.
 */
package com.callalio.page.main.mine.bean

import androidx.lifecycle.Observer
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.callalio.bean.BeanLotteryLog
import com.callalio.bean.RetrofitBaseBean

class LotteryLogObserver(private val activity: MineLotteryLogActivity) : Observer<RetrofitBaseBean<BeanLotteryLog>> {
    override fun onChanged(lotteryLog: RetrofitBaseBean<BeanLotteryLog>) {
        // Both finish calls run before the success check, so the spinner stops even if the
        // response failed, whichever gesture started it.
        activity.findViewById<SmartRefreshLayout>(R.id.beanlog_refresh).finishLoadMore()
        activity.findViewById<SmartRefreshLayout>(R.id.beanlog_refresh).finishRefresh()
        // On failure or a null result, the list and pageIndex are left unchanged.
        if (lotteryLog.isSuccess) {
            lotteryLog.data?.getResult()?.let {
                // Page 1 means a refresh, so old rows are dropped first. The empty view is
                // attached only if the adapter has none yet.
                if (activity.pageIndex == 1) {
                    activity.beanLogList.clear()
                    if (activity.beanLogAdapter.emptyView == null)
                        activity.beanLogAdapter.setEmptyView(
                            R.layout.layout_empty,
                            activity.findViewById<SmartRefreshLayout>(R.id.beanlog_refresh)
                        )
                }
                // An empty page leaves pageIndex unchanged, so the next load-more asks for the
                // same page again. For example, after pages 1 and 2 load, pageIndex is 3 and stays
                // 3 until page 3 returns rows.
                if (it.isNotEmpty()) {
                    activity.beanLogList.addAll(it)
                    activity.pageIndex++
                }
                activity.beanLogAdapter.notifyDataSetChanged()
            }
        }
    }
}
