package com.callalio.bean

/** 接口错误信息；code 为 "401" 时表示登录失效 */
data class ErrorBean(
    var code: String? = null,
    val message: String? = null,
    val description: String? = null
)
