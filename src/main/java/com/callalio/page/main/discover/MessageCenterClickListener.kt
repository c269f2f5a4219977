/*
 * Click handler for the message center entry. After tracking the click, it sends a logged-out user
 * to mobile login and otherwise has the fragment start the message center.
 */
package com.callalio.page.main.discover

import android.content.Intent
import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.base.ZxxkApplication
import com.callalio.page.login.LoginByMobileActivity

class MessageCenterClickListener(private val fragment: DiscoverMainFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        if (!ZxxkApplication.isLogin()) {
            // If the fragment has no context, nothing opens.
            fragment.context?.let { ctx -> LoginByMobileActivity.start(ctx) }
        } else {
            fragment.startActivity(Intent(fragment.context, MessageCenterActivity::class.java))
        }
    }
}
