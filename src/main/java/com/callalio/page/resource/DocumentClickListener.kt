/*
 * Opens ResourceActivity for a tapped recommended document, handing over its documentId and
 * stageId, after the click is reported to the auto-tracking helper.
 */
package com.callalio.page.resource

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.Document

internal class DocumentClickListener(private val document: Document,
                                     private val adapter: ResourceActivity.RecommendAdapter,
                                     private val holder: BaseViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        ResourceActivity.start(view.context, document.documentId, document.stageId)
    }

}
