/*
 * Opens FeatureDetailActivity for the first item found among the video activity's album, feature,
 * subject and paper lists, passing that item's id and stageId.
 */
package com.callalio.page.resource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.setresource.FeatureDetailActivity

internal class FeatureDetailClickListener(private val activity: ResourceVideoActivity) :
    View.OnClickListener {
    /**
     * Opens the detail page for the first entry of the first non-empty list, checked in the order
     * album, feature, subject, paper. If all four lists are empty, nothing happens.
     */
    override fun onClick(v: View) {
        // Tracking is called before the list checks, so it runs even when all lists are empty.
        DataAutoTrackHelper.trackViewOnClick(v)
        // Albums pass albumId, while the other lists pass id.
        if (activity.albumList.isNotEmpty()) {
            FeatureDetailActivity.start(activity, activity.albumList[0].albumId, activity.albumList[0].stageId)
            // Each branch returns after starting the page, so one tap opens at most one detail
            // page.
            return
        }
        if (activity.featureList.isNotEmpty()) {
            activity?.let {
                FeatureDetailActivity.start(
                    it,
                    activity.featureList[0].id,
                    activity.featureList[0].stageId
                )
            }
            return
        }
        if (activity.subjectList.isNotEmpty()) {
            activity?.let {
                FeatureDetailActivity.start(
                    it,
                    activity.subjectList[0].id,
                    activity.subjectList[0].stageId
                )
            }
            return
        }
        if (activity.paperList.isNotEmpty()) {
            activity?.let {
                FeatureDetailActivity.start(
                    it,
                    activity.paperList[0].id,
                    activity.paperList[0].stageId
                )
            }
            return
        }
    }
}
