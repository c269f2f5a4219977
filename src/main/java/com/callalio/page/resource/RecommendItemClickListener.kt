/*
 * Click handler for a recommended document row: it reports the click to the tracking helper, then
 * opens that document's detail screen with its document id and stage id.
 */
package com.callalio.page.resource

import android.view.View
import com.callalio.bean.Document
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/** Opens the detail of a recommended document. */
internal class RecommendItemClickListener(
    private val document: Document,
    private val adapter: RecommendDocumentAdapter,
    private val holder: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        ResourceActivity.start(view.context, document.documentId, document.stageId)
    }
}
