/*
 * Watches the binding mobile-number field and on every text change sets the field and the submit
 * button to opposite enabled states. The switch depends only on whether the text is exactly 11
 * characters long.
 */
package com.callalio.page.login

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.soldatix.client.R

/**
 * 提交按钮是否可点击，以及手机号输入框是否可编辑
 */
class BindingMobileWatcher internal constructor(private val activity: LoginByMobileBindingActivity) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A null sequence changes neither view.
        s?.let {
            // With exactly 11 characters the field is locked and submit is enabled, so typing the
            // 11th digit locks input at once. Lengths such as 10 or 12 keep the field editable and
            // submit disabled.
            if (it.length == 11) {
                activity.findViewById<EditText>(R.id.binding_mobile_number).isEnabled = false
                activity.findViewById<TextView>(R.id.binding_mobile_submit).isEnabled = true
            } else {
                activity.findViewById<EditText>(R.id.binding_mobile_number).isEnabled = true
                activity.findViewById<TextView>(R.id.binding_mobile_submit).isEnabled = false
            }
        }
    }
}
