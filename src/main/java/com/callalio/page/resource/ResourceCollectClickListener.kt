/*
 * Responds to a collect tap on ResourceActivity. The click is tracked, and then a logged-in user's
 * CollectPostBody, built from softId twice and stageId, is routed by the current collected state.
 * Users who are not logged in go to the mobile login screen.
 */
package com.callalio.page.resource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.base.ZxxkApplication
import com.callalio.bean.CollectPostBody
import com.callalio.page.login.LoginByMobileActivity

class ResourceCollectClickListener(private val activity: ResourceActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        if (ZxxkApplication.isLogin()) {
            // A null documentInfoBean ends the click silently, so the collected state is never
            // read before details arrive.
            if (activity.documentInfoBean == null) {
                return
            }
            // Collected goes to submitCollect and not yet collected goes to loadCollect.
            if (activity.documentInfoBean!!.hasCollected) {
                activity.resourceViewModel.submitCollect(
                    CollectPostBody(
                        activity.softId, 1, activity.softId, 1, activity.stageId
                    )
                )
            } else {
                activity.resourceViewModel.loadCollect(
                    CollectPostBody(
                        activity.softId, 1, activity.softId, 1, activity.stageId
                    )
                )
            }
        } else {
            LoginByMobileActivity.start(activity)
        }
    }
}
