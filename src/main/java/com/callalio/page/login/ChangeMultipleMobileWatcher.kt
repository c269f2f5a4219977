package com.callalio.page.login

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.soldatix.client.R

/**
 * Enables the send button only when the input has the length of a mobile number.
 */
class ChangeMultipleMobileWatcher(private val activity: ChangeMultipleActivity) : TextWatcher {

    /**
     * A null sequence leaves the button state unchanged.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        s?.apply {
            // Enabled at exactly 11 characters of any kind. The real number check happens on
            // click.
            activity.findViewById<TextView>(R.id.login_mobile_send_vcode).isEnabled = this.length == 11
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
