package com.callalio.bean

/** Request body of QQ login: avatar, AES-encrypted union id and nickname. */
data class ThirdLoginQqBody(
    val iconUrl: String = "",
    val unionId: String? = null,
    val name: String = ""
)
