package com.callalio.bean

/**
 * 书单详情
 */
data class BookListDetailBean(
    val books: List<BookDetailBean>? = null
)
