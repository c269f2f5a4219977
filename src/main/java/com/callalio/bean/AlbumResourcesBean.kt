package com.callalio.bean

/**
 * 专辑资源分页列表
 */
data class AlbumResourcesBean(
    val result: List<AlbumResource> = emptyList()
)
