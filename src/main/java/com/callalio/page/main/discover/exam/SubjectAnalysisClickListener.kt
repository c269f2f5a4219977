/*
 * Records the click, then opens ResourceActivity for the subject's analysis resource when it has
 * one.
 */
package com.callalio.page.main.discover.exam

import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.Subjects
import com.callalio.page.resource.ResourceActivity

internal class SubjectAnalysisClickListener(
    val subject: Subjects,
    val adapter: KaoExamSubjectAdapter,
    val holder: BaseViewHolder
) : View.OnClickListener {

    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        // An analysisId of 0 skips navigation, but the click is still tracked because tracking
        // runs first.
        if (subject.analysisId != 0) {
            ResourceActivity.start(adapter.adapterContext, subject.analysisId, 0)
        }
    }

}
