package com.callalio.page.main.discover

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.TopBean

internal class DiscoverTopItemClickListener(private val topBean: TopBean, private val adapter: DiscoverTopAdapter, private val holder: BaseViewHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // Only the bean's resourceType is passed on; the row's context launches the page.
        DiscoverTopDetailActivity.start(holder.itemView.context, topBean.resourceType)
    }

}
