/*
 * Tap handler on the old-number check screen: it requests a CHANGE_MOBILE SMS for the stored
 * current number.
 */
package com.callalio.page.login

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class ResetMobileOldClickListener(private val activity: ResetMobileVerifyOldActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // mobile!! throws when the activity's mobile is null, so it must be set before a tap.
        activity.userViewModel.requestSms(CheckVcodeActivity.CheckVcodeBusinessType.CHANGE_MOBILE
                .name, CheckVcodeActivity.CheckVcodeBusinessType.CHANGE_MOBILE.ordinal,
                activity.mobile!!)
    }
}
