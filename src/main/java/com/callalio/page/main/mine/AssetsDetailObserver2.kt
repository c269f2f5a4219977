/*
 * Applies each asset-record response to AssetsDetailFragment. It first stops the refresh and
 * load-more indicators. On success with data, it replaces the rows on page 1 or appends them on
 * later pages, then moves mIndex on.
 */
package com.callalio.page.main.mine

import androidx.lifecycle.Observer
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.callalio.bean.AssetsRecord
import com.callalio.bean.RetrofitBaseBean

class AssetsDetailObserver2(private val fragment: AssetsDetailFragment) :
    Observer<RetrofitBaseBean<AssetsRecord>> {
    override fun onChanged(t: RetrofitBaseBean<AssetsRecord>) {
        // Both indicators stop before success is checked, so a failed or empty response still ends
        // the spinner.
        fragment.requireView()
            .findViewById<SmartRefreshLayout>(R.id.common_refresh).finishLoadMore()
        fragment.requireView()
            .findViewById<SmartRefreshLayout>(R.id.common_refresh).finishRefresh()
        t.run {
            // A failure or null data leaves both the rows and mIndex unchanged.
            if (isSuccess) {
                data?.let {
                    if (fragment.mIndex == 1) {
                        fragment.assetsDetail.clear()
                    }
                    fragment.assetsDetail.addAll(it.result)
                    fragment.assetsDetailAdapter.notifyDataSetChanged()
                    //加载下一页
                    fragment.mIndex++
                }
            }
        }
    }
}
