package com.soldatix.training.page.home

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.base.ZxxkApplication
import com.callalio.page.login.LoginByMobileActivity

/**
 * Click listener that navigates to login if user is not logged in
 */
internal class LoginRequiredClickListener(
    private val host: TrainingLearningFragment
) : View.OnClickListener {
    
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        // A logged-in user gets only the tracking call. A detached fragment with no context skips
        // the login screen.
        if (!ZxxkApplication.isLogin()) {
            host.context?.let { LoginByMobileActivity.start(it) }
        }
    }
}
