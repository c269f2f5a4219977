/*
 * Does the same as LoginFragmentClickListener: it tracks the tap, then starts one-key login
 * through MineFragment.
 */
package com.callalio.page.main.mine

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

// 登录界面点击事件
internal class LoginFragmentClickListenerC(private val fragment: MineFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        fragment.startOneKeyLogin()
    }
}
