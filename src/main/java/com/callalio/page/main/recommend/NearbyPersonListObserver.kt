/*
 * Applies each nearby person list response to NearbyPaperActivity. It hides loading and stops both
 * refresh animations on every response. It then merges the page into the activity's list and
 * advances paging.
 */
package com.callalio.page.main.recommend

import androidx.lifecycle.Observer
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.callalio.bean.NearbyPersonListBean
import com.callalio.bean.RetrofitBaseBean

class NearbyPersonListObserver(private val activity: NearbyPaperActivity) :
    Observer<RetrofitBaseBean<NearbyPersonListBean>> {

    override fun onChanged(bean: RetrofitBaseBean<NearbyPersonListBean>) {
        activity.run {
            hideLoading()
            (findCachedView(R.id.nearby_refresh) as SmartRefreshLayout).finishLoadMore()
            (findCachedView(R.id.nearby_refresh) as SmartRefreshLayout).finishRefresh()
            // When data is null, the spinners still stop but the list and pageIndex stay the same,
            // so the next load asks for the same page.
            bean.data?.run {
                // Example: after a refresh pageIndex is 1, so the list is cleared, page 1 is added
                // and pageIndex becomes 2; load-more then appends page 2.
                if (pageIndex == 1) {
                    nearbyPaperList.clear()
                }
                nearbyPaperList.addAll(this.result)
                pageIndex += 1
                bookListAdapter.notifyDataSetChanged()
            }
        }
    }
}
