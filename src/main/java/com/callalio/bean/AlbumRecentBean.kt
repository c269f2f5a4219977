package com.callalio.bean

/**
 * 最近上新专辑分页列表
 */
data class AlbumRecentBean(
    val result: List<CommonResultResource>? = null
)
