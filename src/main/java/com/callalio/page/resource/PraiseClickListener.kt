/*
 * On tap, logged-out users go to the login page; otherwise a praise for the activity's softId is
 * submitted through resourceViewModel.
 */
package com.callalio.page.resource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.base.ZxxkApplication
import com.callalio.bean.PraisePostBody
import com.callalio.page.login.LoginByMobileActivity

internal class PraiseClickListener(private val activity: ResourceActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // The login check comes before submission, so no request is made without login.
        if (!ZxxkApplication.isLogin()) {
            activity.let { LoginByMobileActivity.start(it) }
            return
        }
        activity.resourceViewModel.submitPraise(PraisePostBody(activity.softId))
    }
}
