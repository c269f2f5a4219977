/*
 * Reports the click to the autotrack helper, then calls the activity's shareAction.
 */
package com.callalio.page.setresource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class FeatureDetailClickListener(private val activity:FeatureDetailActivity) :View.OnClickListener{
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.shareAction()
    }
}
