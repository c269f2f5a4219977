/*
 * Opens the resource screen for a subject's analysis when its view is tapped, after reporting the
 * click to the tracking helper.
 */
package com.callalio.page.exam

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.Subjects
import com.callalio.page.resource.ResourceActivity

internal class AnalysisClickListener(private val adapter: RealQuestionFragment.SubjectAdapter,
                                     private val holder: BaseViewHolder,
                                     private val subjects: Subjects) : View.OnClickListener {


    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // An analysisId of 0 means no analysis is linked, so the tap is tracked but nothing opens.
        if (subjects.analysisId != 0) {
            subjects.analysisId
            ResourceActivity.start(adapter.adapterContext, subjects.analysisId, 0)
        }
    }
}
