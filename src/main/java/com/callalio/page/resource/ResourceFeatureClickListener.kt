/*
 * Opens FeatureDetailActivity for the first album in ResourceActivity's albumList after tracking
 * the click; with an empty list the tap does nothing.
 */
package com.callalio.page.resource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.setresource.FeatureDetailActivity

internal class ResourceFeatureClickListener(private val activity: ResourceActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        if (activity.albumList.isNotEmpty()) {
            // Only index 0 is used, whatever the list's length.
            FeatureDetailActivity.start(
                activity,
                activity.albumList[0].albumId,
                activity.albumList[0].stageId
            )
        }
    }

}
