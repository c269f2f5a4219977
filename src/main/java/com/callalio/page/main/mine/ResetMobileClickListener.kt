/*
 * Starts the change-mobile flow by opening the old-number verification screen with the account's
 * current mobile. When the activity's mobile is null, the tap is only tracked.
 */
package com.callalio.page.main.mine

import android.view.View
import android.widget.LinearLayout
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.page.login.ResetMobileVerifyOldActivity

class ResetMobileClickListener(private val activity: MineSettingAccountActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        if (activity.mobile != null) {
            // Blocks repeated clicks for two seconds
            val resetMobileLayout = activity.findViewById<LinearLayout>(R.id.setting_account_reset_mobile)
            if (resetMobileLayout != null) {
                // The row is made unclickable and a ReenableClickTaskB is posted to restore it
                // 2000 ms later, so the row stops accepting taps in that window. A missing row
                // skips this step but still opens the screen.
                synchronized(resetMobileLayout) {
                    resetMobileLayout.isClickable = false
                    resetMobileLayout.postDelayed(ReenableClickTaskB(resetMobileLayout), 2000L)
                }
            }
            // 验证旧手机号
            ResetMobileVerifyOldActivity.start(activity,activity.mobile!!)
        }
    }
}
