package com.callalio.bean

/** One pay method; isDefault marks the selected one. */
data class PayWay(
    val id: Int = 0,
    val payKey: String = "",
    val name: String = "",
    val enable: Boolean = false,
    var isDefault: Boolean = false
)
