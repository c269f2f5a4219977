package com.callalio.bean

/**
 * 专辑分页列表
 */
data class AlbumListBean(
    val result: List<Album>? = null,
    val total: Int = 0
)
