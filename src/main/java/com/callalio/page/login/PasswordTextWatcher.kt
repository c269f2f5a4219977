/*
 * Enables the login button only while the password field holds 6 to 40 characters, rechecked on
 * every edit.
 */
package com.callalio.page.login

import android.text.Editable
import android.text.TextWatcher
import kotlinx.android.synthetic.main.activity_login_password.*

class PasswordTextWatcher(
    private val activity: LoginByPasswordActivity
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s != null) {
            // For example, 5 characters disables it, 6 or 40 enable it, and 41 disables it.
            activity.login_password_login.isEnabled = s.length in 6..40
        }
    }
}
