/*
 * Click handler for a subject row: after tracking the click, it starts FeatureDetailActivity from
 * the adapter's context, passing the subject's id and stageId.
 */
package com.callalio.page.setresource

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.SubjectListResult

internal class SubjectItemClickListener(private val listResult:SubjectListResult,private val adapter:SubjectAdapter,private val holder:BaseViewHolder,private val subject:SubjectListResult):View.OnClickListener{
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        FeatureDetailActivity.start(adapter.adapterContext, subject.id, subject.stageId)
    }
}
