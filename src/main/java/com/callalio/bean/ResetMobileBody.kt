package com.callalio.bean

/** Request body for binding a new mobile number after SMS verification. */
data class ResetMobileBody(
    val smsCode: String? = null,
    val codeKey: String = "",
    val newMobile: String = "",
    val oldMobileKey: String = ""
)
