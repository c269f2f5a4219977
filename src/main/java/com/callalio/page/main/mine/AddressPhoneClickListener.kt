/*
 * Click handler for saving an address. It validates the phone field first and, if the number
 * passes, hands the page's root view, the user view model and the activity's country id to the
 * shared view-type save handler.
 */
package com.callalio.page.main.mine

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.util.StringHelper
import com.callalio.util.showToast

internal class AddressPhoneClickListener(private val activity: AddressManageActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        DataAutoTrackHelper.trackViewOnClick(view)
        if (StringHelper.isMobileNumber(activity.findViewById<EditText>(R.id.phone_et).text.toString())) {
            val address = activity.countryId
            // With no country id the click does nothing, and no toast is shown.
            if (address != null) {
                AddressManageActivity.viewType.onSaveBtnClick(
                    activity.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0),
                    activity.userViewModel, address
                )
            }
        } else {
            // A toast appears only when the phone number fails the mobile-number check.
            activity.showToast("手机号不正确")
        }
    }

}
