package com.callalio.bean

/** Body for checking an SMS code: business name and id, the code, its key and the mobile. */
data class VerifySmsCodeBody(
    val business: String = "",
    val businessId: Int = 0,
    val mobileCode: String = "",
    val mobileKey: String = "",
    val mobile: String = ""
)
