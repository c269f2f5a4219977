/*
 * Records a tracking event for the click, then opens the video resource page for this document,
 * passing its documentId and stageId and starting it from the adapter's context.
 */
package com.callalio.page.resource

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.Document

/**
 * des: 推荐资源点击，打开视频资源页
 */
internal class VideoItemClickListener(
	private val document: Document,
	private val adapter: RecommendAdapter,
	private val holder: BaseViewHolder
) : View.OnClickListener {
	
	override fun onClick(v: View) {
		DataAutoTrackHelper.trackViewOnClick(v)
		ResourceVideoActivity.start(adapter.adapterContext, document.documentId, document.stageId)
		
	}
}
