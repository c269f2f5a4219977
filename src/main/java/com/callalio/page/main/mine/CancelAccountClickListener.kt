/*
 * Handles the cancel-account row: when a mobile value is set, it turns off clicks on the row for
 * two seconds and opens AccountCancelActivity.
 */
package com.callalio.page.main.mine

import android.view.View
import android.widget.LinearLayout
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

class CancelAccountClickListener(private val activity: MineSettingAccountActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // With a null mobile the click is only tracked, and nothing else happens.
        if (activity.mobile != null) {
            val ll: LinearLayout? = activity.findViewById(R.id.setting_account_cancel)
            ll?.run {
                synchronized(this) {
                    //不可点击
                    isClickable = false
                    //防抖，调用系统方法点击可用
                    postDelayed(ClickableResetRunnable(this), 2000)
                }
            }
            AccountCancelActivity.start(activity)
        }
    }
}
