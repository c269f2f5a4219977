/*
 * Opens the subject's paper in ResourceActivity when its item is tapped, after reporting the click
 * to DataAutoTrackHelper; the context comes from the adapter's adapterContext.
 */
package com.callalio.page.exam

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.Subjects
import com.callalio.page.resource.ResourceActivity

class SubjectItemClickListener(val adapter: RealQuestionFragment.SubjectAdapter, val holder: BaseViewHolder, val subjects: Subjects):View.OnClickListener{
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // A paperId of 0 skips navigation.
        if (subjects.paperId != 0){
            subjects.paperId
            ResourceActivity.start(adapter.adapterContext,subjects.paperId,0)
        }
    }
}
