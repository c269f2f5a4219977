/*
 * Logs the tap, then opens the article detail screen for resource1's documentId and stageId. The
 * screen is started from the context of the stored view, not the tapped one.
 */
package com.callalio.page.setresource

import android.view.View

import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.CommonResultResource
import com.callalio.page.main.discover.ArticleDetailActivity

internal class DocumentClickListener(
    private val view: View,
    private val resource: CommonResultResource,
    private val view1: View,
    private val resource1: CommonResultResource
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        ArticleDetailActivity.start(
            view.context,
            resource1.documentId,
            resource1.stageId
        )
    }
}
