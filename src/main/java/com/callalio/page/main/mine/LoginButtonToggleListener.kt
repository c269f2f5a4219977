/*
 * Click handler that flips the host fragment's agreement flag and enables the login button layout
 * only while the flag is true, so each click toggles both together.
 */
package com.callalio.page.main.mine

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

class LoginButtonToggleListener(private val dialogHelper: MineFragment.AgreementDialogHost, private val view: View) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        dialogHelper.getFragment().isAgreementChecked = !dialogHelper.getFragment().isAgreementChecked
        view.findViewById<View>(R.id.umcsdk_login_btn_lay).isEnabled = dialogHelper.getFragment().isAgreementChecked
    }

}
