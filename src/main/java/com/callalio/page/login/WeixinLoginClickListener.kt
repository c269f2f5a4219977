/*
 * Starts WEIXIN third-party login from the mobile login screen only after the agreement checkbox
 * is ticked.
 */
package com.callalio.page.login

import android.view.View
import android.widget.CheckBox
import com.umeng.socialize.bean.SHARE_MEDIA
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.util.showToast

internal class WeixinLoginClickListener(private val activity: LoginByMobileActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        if (!activity.findViewById<CheckBox>(R.id.check_btn).isChecked) {
            activity.showToast("请先勾选页面下方的“同意《用户协议》和《隐私协议》")
            return
        }
        // This uses the same checkbox gate and toast as QqLoginClickListener and differs only in
        // the media passed.
        activity.loginThirdParty(SHARE_MEDIA.WEIXIN)
    }
}
