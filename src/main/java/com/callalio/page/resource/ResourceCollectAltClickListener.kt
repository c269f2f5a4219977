/*
 * Handles a collect-button click on ResourceActivity. After tracking the tap, a logged-in user
 * whose document details are loaded gets a collect request built from the activity's softId and
 * stageId, and a user who is not logged in is sent to mobile login.
 */
package com.callalio.page.resource

import android.view.View

import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.base.ZxxkApplication
import com.callalio.bean.CollectPostBody
import com.callalio.page.login.LoginByMobileActivity

class ResourceCollectAltClickListener(private val activity: ResourceActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        if (ZxxkApplication.isLogin()) {
            // If details are not loaded yet, the click is dropped without opening login.
            if (activity.documentInfoBean == null) {
                return
            }
            // When hasCollected is true the request goes to submitCollect, and when it is false it
            // goes to loadCollect; both get the same body.
            if (activity.documentInfoBean!!.hasCollected) {
                activity.resourceViewModel.submitCollect(
                    CollectPostBody(activity.softId, 1, activity.softId, 1, activity.stageId)
                )
            } else {
                activity.resourceViewModel.loadCollect(
                    CollectPostBody(activity.softId, 1, activity.softId, 1, activity.stageId)
                )
            }
        } else {
            LoginByMobileActivity.start(activity)
        }
    }
}
