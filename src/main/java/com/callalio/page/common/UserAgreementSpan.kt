/*
 * Clickable text span in VersionDialog that opens the user agreement page in WebViewActivity.
 */
package com.callalio.page.common

import com.callalio.util.Constants

import android.text.style.ClickableSpan
import android.view.View
import com.callalio.page.main.WebViewActivity

class UserAgreementSpan(private val dialog: VersionDialog) : ClickableSpan() {

    override fun onClick(widget: View) {
        // If the dialog is no longer attached to an activity, the tap does nothing.
        dialog.activity?.let {
            WebViewActivity.start(
                it,
                Constants.serverUrl("http://mapi.portal.example/api/v1/agreement/user")
            )
        }
    }
}
