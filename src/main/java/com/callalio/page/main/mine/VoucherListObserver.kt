/*
 * Applies one page of voucher results to MineVoucherActivity. It stops the refresh and load-more
 * animations and clears the list for a fresh first page. It then tags and appends each voucher,
 * advances pageIndex and redraws the list. Finally it uses totalPage to show or hide the footer
 * that says everything is loaded.
 */
package com.callalio.page.main.mine

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.VoucherListBean

// 抵用券列表结果 Observer
internal class VoucherListObserver(private val activity: MineVoucherActivity) : Observer<RetrofitBaseBean<VoucherListBean>> {
    override fun onChanged(bean: RetrofitBaseBean<VoucherListBean>) {
        // 收起加载动画
        activity.findViewById<SmartRefreshLayout>(R.id.voucher_refresh_layout).finishLoadMore()
        activity.findViewById<SmartRefreshLayout>(R.id.voucher_refresh_layout).finishRefresh()
        if (bean.isSuccess) {
            bean.data?.result?.let {
                // Only page 1 without isloadMore replaces the list. With isloadMore set, page 1 is
                // appended to what is already shown.
                if (activity.pageIndex == 1 && !activity.isloadMore) {
                    activity.voucherList.clear()
                }
                if (it.isNotEmpty()) {
                    it.forEach {
                        // Type 1 or 2 marks a voucher that is enabled, not expired and has isUse
                        // 0, split on whether typeId is 1. Any other voucher gets type 3.
                        it.itemType = if (it.enable && !it.expire && it.isUse == 0) {
                            if (it.typeId == 1) 1 else 2
                        } else {
                            3
                        }
                        activity.voucherList.add(it)
                    }
                    // The page index only moves on when the page had items, so an empty page
                    // leaves the next request on the same page.
                    activity.pageIndex++
                }
                activity.voucherAdapter.notifyDataSetChanged()
            }
            bean.data?.totalPage?.let {
                // For example, with totalPage 3, loading the third page makes pageIndex 4, so the
                // footer shows unless isloadMore is set.
                if (activity.pageIndex > it && !activity.isloadMore) {
                    // 已加载所有抵用券，显示提示文案
                    activity.findViewById<LinearLayout>(R.id.voucher_more).visibility = View.VISIBLE
                } else {
                    activity.findViewById<LinearLayout>(R.id.voucher_more).visibility = View.GONE
                }
            }
        }
    }
}
