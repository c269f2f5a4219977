/*
 * Records the click with DataAutoTrackHelper, then opens FeatureDetailActivity with item's albumId
 * and stageId, using the adapter's context.
 */
package com.callalio.page.infopage

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.CommonResultResource
import com.callalio.page.setresource.FeatureDetailActivity

//点击跳转专辑详情
class RecentSubjectItemClickListener(private val resource:CommonResultResource,private val adapter: RecentSubjectAdapter, private val holder: BaseViewHolder, private val item:CommonResultResource):View.OnClickListener{
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        FeatureDetailActivity.start(adapter.adapterContext,item.albumId,item.stageId)
    }
}
