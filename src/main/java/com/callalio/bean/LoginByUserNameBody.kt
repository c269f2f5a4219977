package com.callalio.bean

/** 用户名密码登录请求体. */
data class LoginByUserNameBody(
    val userName: String = "",
    val password: String = ""
)
