/*
 * Leaves one-key login for password login: the click is tracked, the one-key auth screen is closed
 * through OneKeyLoginManager, and LoginByPasswordActivity is started from the given activity.
 */
package com.callalio.page.main.mine

import android.app.Activity
import android.view.View
import com.fenmetia.sdk.onekeylogin.OneKeyLoginManager
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.login.LoginByPasswordActivity

class OneKeyLoginClickListener2(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        OneKeyLoginManager.getInstance().finishAuthActivity()
        LoginByPasswordActivity.start(activity)
    }
}
