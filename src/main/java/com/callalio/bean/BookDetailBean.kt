package com.callalio.bean

/**
 * 书单中的一本书，book 为对应的专辑
 */
data class BookDetailBean(
    val book: Album = Album()
)
