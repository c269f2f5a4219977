/*
 * On a click, logs the view through the tracking helper. If the user is logged in, it submits a
 * praise for the activity's softId through the view model; otherwise it opens mobile login.
 */
package com.callalio.page.resource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.base.ZxxkApplication
import com.callalio.bean.PraisePostBody
import com.callalio.page.login.LoginByMobileActivity

internal class PraiseClickListener2(private val activity: ResourceVideoActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        if (ZxxkApplication.isLogin()) {
            activity.resourceViewModel.submitPraise(PraisePostBody(activity.softId))
        } else {
            LoginByMobileActivity.start(activity)
        }
    }
}
