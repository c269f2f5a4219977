/*
 * Whenever the window gains or loses focus, copies the checkbox state into the agreement flag and
 * enables the login button layout to match; hasFocus itself is not consulted.
 */
package com.callalio.page.main.mine

import android.view.View
import android.view.ViewTreeObserver
import android.widget.CheckBox
import com.soldatix.client.R

class LoginCheckboxFocusListener(
    private val dialogHelper: MineFragment.AgreementDialogHost,
    private val checkBox: CheckBox,
    private val view: View
) : ViewTreeObserver.OnWindowFocusChangeListener {
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        dialogHelper.getFragment().isAgreementChecked = checkBox.isChecked
        view.findViewById<View>(R.id.umcsdk_login_btn_lay).isEnabled = dialogHelper.getFragment().isAgreementChecked

    }
}
