/*
 * Handles the reset-password row. When the account has a mobile, it disables the row for 2000 ms
 * and shows a confirm dialog with the masked number. Confirming asks userViewModel to send an SMS
 * code for the RESET_PASSWORD business type. When the mobile is null, the tap is only tracked.
 */
package com.callalio.page.main.mine

import android.view.View
import android.widget.LinearLayout
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.base.BaseDialogFragment
import com.callalio.page.common.ConfirmDialog
import com.callalio.page.login.CheckVcodeActivity
import com.callalio.util.StringHelper

class ResetPasswordClickListener(private val activity: MineSettingAccountActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        if (activity.mobile != null) {
            // Blocks repeated clicks for two seconds
            val resetPasswordLayout = activity.findViewById<LinearLayout>(R.id.setting_account_reset_password)
            if (resetPasswordLayout != null) {
                synchronized(resetPasswordLayout) {
                    resetPasswordLayout.isClickable = false
                    resetPasswordLayout.postDelayed(ReenableClickTask(resetPasswordLayout), 2000L)
                }
            }
            val showMsg = "将给手机"+StringHelper.maskMobile(activity.mobile!!)+"发送验证码"
            val dialogFragment: BaseDialogFragment = ConfirmDialog(showMsg) {
                    // The business type is sent both as its enum name and as its ordinal, so
                    // reordering CheckVcodeBusinessType changes the number that is sent.
                    activity.userViewModel.requestSms(CheckVcodeActivity.CheckVcodeBusinessType.RESET_PASSWORD.name,CheckVcodeActivity.CheckVcodeBusinessType.RESET_PASSWORD.ordinal,activity.mobile!!)
            }
            // The mobile number is also used as the fragment tag.
            dialogFragment.show(activity.supportFragmentManager, activity.mobile)
        }
    }
}
