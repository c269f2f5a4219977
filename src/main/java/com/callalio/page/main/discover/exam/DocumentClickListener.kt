/*
 * Opens the resource screen for a document on click, after passing the click to the tracking
 * helper.
 */
package com.callalio.page.main.discover.exam

import android.content.Intent
import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.Document
import com.callalio.page.resource.ResourceActivity

internal class DocumentClickListener(private val view: View, private val document: Document) : View.OnClickListener {
    override fun onClick(clickedView: View?) {
        DataAutoTrackHelper.trackViewOnClick(clickedView)
        val documentId = document.documentId
        val stageId = document.stageId
        // A newly created, empty Intent is passed along with the document and stage ids, using the
        // constructor view's context.
        ResourceActivity.start(view.context, Intent(), documentId, stageId)
    }
}
