/*
 * A clickable span that opens the user agreement in the in-app web view, with the address built by
 * Constants.serverUrl.
 */
package com.callalio.page.login

import com.callalio.util.Constants

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.callalio.page.main.WebViewActivity

/**
 * Opens the user agreement page; drawn without underline.
 */
internal class UserAgreementSpan(private val activity: LoginByMobileActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        WebViewActivity.start(activity, Constants.serverUrl("http://api.vendor.example/api/v1/agreement/user"))
    }

    override fun updateDrawState(ds: TextPaint) {
        // Without a call to super, the link colour that ClickableSpan would normally apply is not
        // set either.
        ds.isUnderlineText = false
    }
}
