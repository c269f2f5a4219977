/*
 * Click handler for WeChat login: after tracking the tap it stops with a toast unless the
 * fragment's agreement box is checked. It then starts third-party login and hands the returned map
 * to the fragment's weixinLogin.
 */
package com.callalio.page.main.mine

import android.app.Activity
import android.view.View
import android.widget.Toast
import com.fenmetia.sdk.onekeylogin.OneKeyLoginManager
import com.umeng.socialize.bean.SHARE_MEDIA
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.util.CommonUtils

class ShareLoginClickListener(
    private val fragment: MineFragment,
    private val activity: Activity
) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        if (!fragment.isAgreementChecked) {
            Toast.makeText(v.context, "请先勾选协议", Toast.LENGTH_SHORT).show()
            return
        }
        CommonUtils.thirdPartyLogin(activity, SHARE_MEDIA.WEIXIN) { map ->
            fragment.weixinLogin(map)
        }
        // The one-key login auth screen is closed as soon as the login call returns, without
        // waiting for its callback.
        OneKeyLoginManager.getInstance().finishAuthActivity()
    }
}
