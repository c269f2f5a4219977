package com.callalio.page.login

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.soldatix.client.R

/**
 * Enables the submit button only when the input has the length of a mobile number.
 */
class ResetMobileNewTextWatcher(private val activity: ResetMobileInputNewActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Runs on every edit, so the button follows the current length, including deletions.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        s?.apply {
            // Any 11 characters enable the button, digits or not. A null sequence leaves the
            // button as it was.
            activity.findViewById<TextView>(R.id.reset_mobile_new_submit).isEnabled = this.length == 11
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
