package com.callalio.bean

/** 一键登录请求体. */
data class LoginByOneKey(
    val accessToken: String = "",
    val timestamp: String = ""
)
