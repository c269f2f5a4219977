/*
 * Click handler for a document row that logs the tap and opens either the video screen or the
 * standard resource screen.
 */
package com.callalio.page.main.discover.exam

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.Document
import com.callalio.page.resource.ResourceActivity
import com.callalio.page.resource.ResourceVideoActivity

internal class PaperDocumentClickListener constructor(
    private val document: Document,
    private val adapter: BaseQuickAdapter<Document, BaseViewHolder>,
    private val holder: BaseViewHolder
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)

        // isMedia picks the screen; both get the adapter's context plus documentId and stageId, so
        // either page receives the same identifiers.
        if (document.isMedia){
            ResourceVideoActivity.start(
                adapter.adapterContext,
                document.documentId, document.stageId)
        }else{
            ResourceActivity.start(
                adapter.adapterContext,
                document.documentId, document.stageId
            )
        }
    }
}
