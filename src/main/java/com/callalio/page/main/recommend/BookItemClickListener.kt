/*
 * Opens the resource screen for a tapped book item. Media documents go to the video resource
 * activity and all others to the plain resource activity. Both screens get the adapter's context,
 * the document id and the stage id, and the click is reported to the autotrack helper first.
 */
package com.callalio.page.main.recommend

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.Document
import com.callalio.bean.NearbyViewBean
import com.callalio.page.resource.ResourceActivity
import com.callalio.page.resource.ResourceVideoActivity

class BookItemClickListener(
    private val document: Document,
    private val view: View,
    private val bean: NearbyViewBean,
    private val adapter: NearbyPaperListFragment.BookListAdapter,
    private val holder: BaseViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // Only isMedia picks the target screen, and both branches pass the same id pair.
        if (document.isMedia) {
            ResourceVideoActivity.start(
                adapter.adapterContext,
                document.documentId,
                document.stageId
            )
        } else {
            ResourceActivity.start(
                adapter.adapterContext,
                document.documentId,
                document.stageId
            )
        }
    }
}
