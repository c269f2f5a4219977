/*
 * Resends the SMS code once the countdown has ended. It blocks taps on the retry label for two
 * seconds, then requests a new SMS for the activity's business type.
 */
package com.callalio.page.login

import android.view.View
import android.widget.TextView
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

internal class RetryClickListener(private val parent: CountdownRunnable) : View.OnClickListener {

    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // The retry label is looked up before it is locked. If it is missing, the lock is skipped
        // but the request still goes out.
        if (parent.activity.findViewById<TextView>(R.id.check_vcode_retry) != null) {
            val view = parent.activity.findViewById<TextView>(R.id.check_vcode_retry)
            // Block repeated taps for two seconds
            synchronized(view) {
                view.isClickable = false
                // ClickableResetRunnable restores clicks on the same view after 2000 ms.
                view.postDelayed(ClickableResetRunnable(view), 2000)
            }
        }
        // CHANGE_MOBILE_NEW sends the code to newMobile. Every other type sends it to mobile, with
        // that type's name and ordinal.
        if (CheckVcodeActivity.CheckVcodeBusinessType.valueOf(parent.activity.businessType) ==
                CheckVcodeActivity.CheckVcodeBusinessType.CHANGE_MOBILE_NEW) {
            parent.activity.userViewModel.requestSms(CheckVcodeActivity.CheckVcodeBusinessType
                    .CHANGE_MOBILE_NEW.name, CheckVcodeActivity.CheckVcodeBusinessType.CHANGE_MOBILE_NEW
                    .ordinal, parent.activity.newMobile)
        } else {
            parent.activity.userViewModel.requestSms(CheckVcodeActivity.CheckVcodeBusinessType
                    .valueOf(parent.activity.businessType).name, CheckVcodeActivity.CheckVcodeBusinessType
                    .valueOf(parent.activity.businessType).ordinal, parent.activity.mobile)
        }
    }
}
