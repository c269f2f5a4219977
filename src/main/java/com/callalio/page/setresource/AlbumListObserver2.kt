/*
 * Applies one page of album results to the feature list screen. It ends both the load-more and
 * refresh animations, replaces or extends the activity's albumList, advances pageIndex, and
 * redraws the adapter.
 */
package com.callalio.page.setresource

import androidx.lifecycle.Observer
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.callalio.bean.AlbumListBean
import com.callalio.bean.RetrofitBaseBean

internal class AlbumListObserver2(private val activity: FeatureListActivity) : Observer<RetrofitBaseBean<AlbumListBean>> {
    override fun onChanged(t: RetrofitBaseBean<AlbumListBean>) {
        // Both animations are finished before the success check, so failed responses also stop the
        // spinners.
        activity.findViewById<SmartRefreshLayout>(R.id.feature_refresh_layout).finishLoadMore()
        activity.findViewById<SmartRefreshLayout>(R.id.feature_refresh_layout).finishRefresh()
        if (t.isSuccess) {
            t.data?.result?.let { result ->
                if (activity.pageIndex == 1) {
                    activity.albumList.clear()
                }
                if (result.isNotEmpty()) {
                    activity.albumList.addAll(result)
                    // Only a non-empty page advances pageIndex, so after an empty page the next
                    // request asks for the same index again.
                    activity.pageIndex += 1
                }
                activity.featureAdapter.notifyDataSetChanged()
            }
        }
    }
}
