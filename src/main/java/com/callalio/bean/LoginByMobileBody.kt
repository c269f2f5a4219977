package com.callalio.bean

/** 手机验证码登录请求体; associationKey is left out when there is none. */
data class LoginByMobileBody(
    val mobileCode: String = "",
    val mobileKey: String = "",
    val mobile: String = "",
    val associationKey: String? = null
)
