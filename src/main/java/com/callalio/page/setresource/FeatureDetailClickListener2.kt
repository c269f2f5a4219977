/*
 * Records the click through the tracking helper, then opens FeatureDetailActivity for result1's id
 * and stageId, using the context of the view given at construction.
 */
package com.callalio.page.setresource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.PaperListResult

class FeatureDetailClickListener2(private val result: PaperListResult, private val adapter: SubjectContentsResourceAdapter,
        private val view: View, private val result1: PaperListResult): View.OnClickListener{

    override fun onClick(v: View?){

        DataAutoTrackHelper.trackViewOnClick(v)

        // the item view is inflated with the adapter's context
        FeatureDetailActivity.start(view.context, result1.id, result1.stageId)
    }
}
