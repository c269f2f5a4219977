/*
 * Click handler for a feature result row that records the click and then opens the feature detail
 * screen.
 */
package com.callalio.page.setresource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.FeatureListResult

internal class FeatureResultClickListener(
        private val result: FeatureListResult,
        private val adapter: SubjectContentsResourceAdapter,
        private val view: View,
        private val featureResult: FeatureListResult
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // The id and stage id both come from featureResult, not from the result argument.
        FeatureDetailActivity.start(adapter.adapterContext,featureResult.id,featureResult.stageId)
    }
}
