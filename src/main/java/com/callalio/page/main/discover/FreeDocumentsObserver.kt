package com.callalio.page.main.discover

import android.widget.ImageView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.callalio.bean.FreeDocumentsBean
import com.callalio.bean.RetrofitBaseBean
import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * 描述：免费文档请求返回
 */
internal class FreeDocumentsObserver(private val activity: DiscoverTopDetailActivity) :
    Observer<RetrofitBaseBean<FreeDocumentsBean>> {
    /**
     * These run before the success check, so they happen on failures too.
     */
    override fun onChanged(bean: RetrofitBaseBean<FreeDocumentsBean>) {
        activity.findViewById<SmartRefreshLayout>(R.id.data_refresh_layout).finishLoadMore()
        activity.findViewById<SmartRefreshLayout>(R.id.data_refresh_layout).finishRefresh()
        if (bean.isSuccess) {
            val list = bean.data?.result
            if (list != null) {
                // Page 1 replaces the list. Later pages append to it.
                if (activity.pageIndex == 1) {
                    activity.documentList.clear()
                    activity.documentAdapter.notifyDataSetChanged()
                }
                // pageIndex advances only when rows arrive. An empty
                // page keeps the index and passes true to a, where a non-empty page passes false.
                if (list.isNotEmpty()) {
                    activity.documentList.addAll(list)
                    activity.pageIndex++
                    activity.documentAdapter.notifyDataSetChanged()
                    activity.findViewById<SmartRefreshLayout>(R.id.data_refresh_layout).setNoMoreData(false)
                } else {
                    activity.findViewById<SmartRefreshLayout>(R.id.data_refresh_layout).setNoMoreData(true)
                }
                // Checks the accumulated list, not this page, so the background still loads after
                // an empty later page. It always uses the fixed drawable.
                if (activity.documentList.isNotEmpty()) {
                    Glide.with(activity)
                        .load(R.drawable.document_default)
                        .apply(RequestOptions.bitmapTransform(BlurTransformation(2, 200)))
                        .into(activity.findViewById<ImageView>(R.id.bg_IV))
                }
            }
        }
    }
}
