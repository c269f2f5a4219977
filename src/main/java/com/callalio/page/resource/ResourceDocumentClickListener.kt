/*
 * Opens the detail screen for a document in a ResourceV4ListAdapter row: media documents go to
 * ResourceVideoActivity, others to ResourceActivity, both given the document's id and stage id.
 */
package com.callalio.page.resource

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.Document

internal class ResourceDocumentClickListener(
    private val document: Document,
    private val adapter: ResourceV4ListAdapter,
    private val item: BaseViewHolder,
    private val documentBean: Document,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // isMedia alone picks the screen; documentId and stageId are passed the same way to either
        // one, using the adapter's context.
        if (documentBean.isMedia()) {
            ResourceVideoActivity.start(adapter.getAdapterContext(), documentBean.documentId, documentBean.stageId)
        } else {
            ResourceActivity.start(adapter.getAdapterContext(), documentBean.documentId, documentBean.stageId)
        }
    }

}
