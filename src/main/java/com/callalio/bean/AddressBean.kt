package com.callalio.bean

/**
 * 全部区域数据；hash 为校验码，hasChanged 表示相对上次 hash 是否有更新
 */
data class AddressBean(
    val hash: String = "",
    val hasChanged: Boolean = false,
    val areas: List<Address> = emptyList()
)
