/*
 * Switches to code-based login on click and finishes this password screen, so back does not return
 * to it.
 */
package com.callalio.page.login

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class SwitchToVcodeClickListener(
    private val activity: LoginByPasswordActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        LoginByMobileActivity.start(activity)
        activity.finish()
    }
}
