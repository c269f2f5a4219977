/*
 * Receives the one-key login SDK's token callback. It turns the callback into either a one-key
 * login request or a fallback to the mobile-number login page.
 */
package com.callalio.page.main.mine

import com.fenmetia.sdk.onekeylogin.listener.OnGetAccessTokenListener
import com.callalio.bean.LoginByOneKey
import com.callalio.page.login.LoginByMobileActivity

// 一键登录 token 获取结果 Listener
internal class OneKeyLoginTokenListener(private val fragment: MineFragment) : OnGetAccessTokenListener {
    override fun getAccessToken(resultCode: String?, desc: String?, accessToken: String?) {
        // The flag is cleared on every callback, whatever the result code.
        fragment.hasCalledOneKeyLogin = false
        when(resultCode) {
            // 获取取号凭证成功，满足登录条件，可以请求登录 API
            "100000" -> {
                // The !! throws if a 100000 result arrives without a token. The request also
                // carries the current time in milliseconds as a string.
                fragment.userViewModel.requestOneKeyLogin(LoginByOneKey(accessToken!!, System.currentTimeMillis().toString()))
            }
            // 除 145009 外的其他结果，跳转手机号登录页面
            else -> {
                // For 145009 nothing happens. Any other code, including null, opens the mobile
                // login page when the fragment has an activity.
                if (resultCode != "145009") {
                    fragment.activity?.run {
                        LoginByMobileActivity.start(this)
                    }
                }
            }
        }
    }
}
