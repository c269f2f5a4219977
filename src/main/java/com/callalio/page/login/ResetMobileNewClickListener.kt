/*
 * Submit handler on the new-number screen: it requests an SMS of type CHANGE_MOBILE_NEW for the
 * number typed in the field.
 */
package com.callalio.page.login

import android.view.View
import android.widget.EditText
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

internal class ResetMobileNewClickListener(private val activity: ResetMobileInputNewActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // The type is sent as its name and ordinal, and the number is read straight from the
        // field.
        activity.userViewModel.requestSms(CheckVcodeActivity.CheckVcodeBusinessType.CHANGE_MOBILE_NEW
                .name, CheckVcodeActivity.CheckVcodeBusinessType.CHANGE_MOBILE_NEW.ordinal,
                activity.findViewById<EditText>(R.id.reset_mobile_new_number).text.toString())
    }
}
