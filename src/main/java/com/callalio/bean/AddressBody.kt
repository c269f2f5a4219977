package com.callalio.bean

/**
 * 新增/修改收货地址请求体；id 为区县 id，addressId 为地址 id（新增时为 0）
 */
data class AddressBody(
    val id: String = "",
    val address: String = "",
    val addressId: Long = 0L,
    val default: Boolean = false,
    val consigneeName: String = "",
    val phoneNumber: String = ""
)
