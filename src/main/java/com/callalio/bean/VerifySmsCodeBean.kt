package com.callalio.bean

/** Result of an SMS code check; verifyKey authorises the next step. */
data class VerifySmsCodeBean(
    val verifyKey: String = ""
)
