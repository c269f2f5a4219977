/*
 * Enables the send-code button in LoginByMobileActivity only while the mobile-number text is
 * exactly 11 characters long, and disables it for any other length.
 */
package com.callalio.page.login

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.soldatix.client.R

class MobileNumberWatcher internal constructor(private val activity: LoginByMobileActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        s?.let {
            // A null sequence leaves the button's state unchanged.
            activity.findViewById<TextView>(R.id.login_mobile_send_vcode).isEnabled = it.length == 11
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

}
