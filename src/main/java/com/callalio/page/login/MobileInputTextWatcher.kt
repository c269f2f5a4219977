/*
 * Enables the forgot-password send-SMS button only while the typed text has exactly 11 characters;
 * the other two callbacks do nothing.
 */
package com.callalio.page.login

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.soldatix.client.R

class MobileInputTextWatcher(private val activity: ForgetPasswordInputMobileActivity) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s == null) return
        // The button is looked up on every change, so 10 characters disables it, 11 enables it, 12
        // disables it again.
        activity.findViewById<TextView>(R.id.forget_password_send_sms).isEnabled = s.length == 11
    }
}
