/*
 * Requests a collect action for ResourceActivity's resource on tap, and routes logged-out users to
 * the login page instead.
 */
package com.callalio.page.resource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.base.ZxxkApplication
import com.callalio.bean.CollectPostBody
import com.callalio.page.login.LoginByMobileActivity

internal class ResourceClickListener(private val activity: ResourceActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        if (!ZxxkApplication.isLogin()) {
            activity.let { it1 ->
                LoginByMobileActivity.start(
                    it1
                )
            }
            return
        }
        // softId fills two fields of CollectPostBody, alongside two fixed values of 1 and the
        // activity's stageId.
        activity.resourceViewModel.loadCollect(CollectPostBody(activity.softId, 1, activity.softId, 1, activity.stageId))
    }
}
