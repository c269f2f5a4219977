/*
 * Logout click handler: it calls requestToggleResult, logs out through the application, broadcasts
 * the logout action locally, shows a toast and closes the settings screen.
 */
package com.callalio.page.main.mine

import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.base.ZxxkApplication
import com.callalio.util.showToast

class LogoutClickListener(private val activity: MineSettingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.userViewModel.requestToggleResult()
        ZxxkApplication.instance.logout()
        LocalBroadcastManager.getInstance(activity)
            .sendBroadcast(Intent("com.callalio.action.BROADCAST_ACTION_LOGOUT"))
        activity.showToast("已退出登录")
        activity.finish()
    }
}
