/*
 * On each username edit, enables login when the password already has at least 6 characters.
 */
package com.callalio.page.login

import android.text.Editable
import android.text.TextWatcher
import kotlinx.android.synthetic.main.activity_login_password.*

class UsernameTextWatcher(
    private val activity: LoginByPasswordActivity
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s != null) {
            // Only the password length is checked here. For example, a 6-character password
            // enables the button even when the username is empty.
            activity.login_password_login.isEnabled =
                activity.login_password_password.text.length >= 6
        }
    }
}
