/*
 * Opens the album list filtered by the current feature's stage, grades and first subject, after
 * reporting the click to tracking; nothing opens without a context.
 */
package com.callalio.page.setresource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class FilterClickListener(private val fragment: FeatureBriefFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        fragment.context?.let {
            FeatureListActivity.start(
                it,
                mapOf(
                    "albumTypeName" to "专辑",
                    "departmentId" to fragment.featureInfoBean.stageId.toString(),
                    "gradeIds" to fragment.featureInfoBean.gradeIds.joinToString(","),
                    "channelId" to fragment.featureInfoBean.subjectIds.first().toInt().toString()
                )
            )
        }
    }
}
