package com.callalio.page.infopage

import com.callalio.base.ZxxkApplication

/**
 * App-wide state the info pages check.
 */
object GlobalSeting {

    /** Whether a user is signed in on this device. */
    val isLogin: Boolean
        get() = ZxxkApplication.isLogin()
}
