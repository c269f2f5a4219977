/*
 * A clickable text span on the mobile login screen that opens the privacy agreement address in
 * WebViewActivity.
 */
package com.callalio.page.login

import com.callalio.util.Constants

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.callalio.page.main.WebViewActivity

class PrivacyPolicySpan internal constructor(private val activity: LoginByMobileActivity) : ClickableSpan() {

    override fun onClick(widget: View) {
        WebViewActivity.start(activity, Constants.serverUrl("http://mapi.example/api/v1/agreement/privacy"))
    }

    override fun updateDrawState(ds: TextPaint) {
        // Without a super call, the span keeps the paint's existing colour and only turns the
        // underline off.
        ds.isUnderlineText = false
    }

}
