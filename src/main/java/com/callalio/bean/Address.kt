package com.callalio.bean

/**
 * 行政区域（省市区）
 */
data class Address(
    val id: Long = 0L,
    val parentId: String = "",
    val name: String = "",
    val shortName: String = "",
    val level: String = ""
)
