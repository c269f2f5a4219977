package com.callalio.bean

/**
 * 书单分页列表
 */
data class BookListBean(
    val result: List<BookLists>? = null
)
