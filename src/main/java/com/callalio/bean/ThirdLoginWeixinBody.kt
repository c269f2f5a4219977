package com.callalio.bean

/** Request body of WeChat login: avatar, open id (sent empty), AES-encrypted union id and nickname. */
data class ThirdLoginWeixinBody(
    val iconUrl: String = "",
    val openId: String = "",
    val unionId: String? = null,
    val name: String = ""
)
