/*
 * Records the click, then opens the author's page through OrgInfoPageActivity or
 * UserInfoPageActivity, depending on typeId.
 */
package com.callalio.page.setresource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.infopage.OrgInfoPageActivity
import com.callalio.page.infopage.UserInfoPageActivity

internal class FeatureAuthorClickListener(private val activity: FeatureDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // With no author, the click does nothing beyond tracking.
        activity.featureInfoBean.author?.let {
            // Type 20 is an organization author
            if (it.typeId != 20) {
                UserInfoPageActivity.start(activity, it.userId)
            } else {
                OrgInfoPageActivity.start(activity,it.userId)
            }
        }
    }
}
