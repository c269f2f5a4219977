/*
 * Records the tap with the auto-track helper, then asks MineFragment to start the one-key login
 * flow.
 */
package com.callalio.page.main.mine

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

// 登录界面点击事件
internal class LoginFragmentClickListener(private val fragment: MineFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        fragment.startOneKeyLogin()
    }
}
