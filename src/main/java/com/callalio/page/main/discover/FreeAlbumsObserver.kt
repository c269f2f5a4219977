package com.callalio.page.main.discover

import android.widget.ImageView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.callalio.bean.FreeAlbumsBean
import com.callalio.bean.RetrofitBaseBean
import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * 描述：免费专辑请求返回
 */
internal class FreeAlbumsObserver(private val activity: DiscoverTopDetailActivity) :
    Observer<RetrofitBaseBean<FreeAlbumsBean>> {
    /**
     * These run before the success check, so they happen on failures too.
     */
    override fun onChanged(bean: RetrofitBaseBean<FreeAlbumsBean>) {
        activity.findViewById<SmartRefreshLayout>(R.id.data_refresh_layout).finishLoadMore()
        activity.findViewById<SmartRefreshLayout>(R.id.data_refresh_layout).finishRefresh()
        if (bean.isSuccess) {
            val list = bean.data?.result
            if (list != null) {
                // Page 1 replaces the list. Later pages append to it.
                if (activity.pageIndex == 1) {
                    activity.albumList.clear()
                    activity.albumAdapter.notifyDataSetChanged()
                }
                // pageIndex advances only when rows arrive; the adapter is also notified when page 1
                // clears the list. An empty
                // page keeps the index and passes true to a, where a non-empty page passes false.
                if (list.isNotEmpty()) {
                    activity.albumList.addAll(list)
                    activity.pageIndex++
                    activity.albumAdapter.notifyDataSetChanged()
                    activity.findViewById<SmartRefreshLayout>(R.id.data_refresh_layout).setNoMoreData(false)
                } else {
                    activity.findViewById<SmartRefreshLayout>(R.id.data_refresh_layout).setNoMoreData(true)
                }
                // The background uses the first album's cover from the accumulated list, so it
                // stays set after an empty later page.
                if (activity.albumList.isNotEmpty()) {
                    Glide.with(activity)
                        .load(activity.albumList[0].coverUrl)
                        .apply(RequestOptions.bitmapTransform(BlurTransformation(2, 200)))
                        .into(activity.findViewById<ImageView>(R.id.bg_IV))
                }
            }
        }
    }
}
