package com.callalio.bean

/**
 * 多账号切换请求体
 */
data class ChangeMultipleBody(
    val smsCode: String = "",
    val codeKey: String = "",
    val mobile: String = "",
    val changeMultipleKey: String = ""
)
