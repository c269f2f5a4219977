package com.callalio.bean

/**
 * 书单列表项
 */
data class BookLists(
    val id: Int = 0,
    val name: String? = null,
    val type: String? = null,
    val description: String? = null,
    val thumbnail: String? = null,
    val resourceNum: Int = 0,
    val views: Int = 0
)
