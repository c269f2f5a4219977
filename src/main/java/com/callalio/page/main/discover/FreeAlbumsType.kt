/*
 * Click listener that tracks the click, then sends a signed-out user to mobile login and a
 * signed-in user to MessageCenterActivity.
 */
package com.callalio.page.main.discover

import android.content.Intent
import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.base.ZxxkApplication
import com.callalio.page.login.LoginByMobileActivity

internal class FreeAlbumsType(private val fragment: DiscoverFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        if (!ZxxkApplication.isLogin()) {
            // When the fragment has no context nothing opens, and the return still keeps the
            // message center from starting.
            fragment.context?.let { LoginByMobileActivity.start(it) }
            return
        }
        fragment.startActivity(Intent(fragment.context, MessageCenterActivity::class.java))
    }
}
