package com.callalio.bean

/**
 * 专辑目录下的一条资源；finished 为本地标记，表示已放入目录
 */
data class AlbumResource(
    val catalogId: Int = 0,
    val resourceType: Int = 0,
    val resource: CommonResultResource = CommonResultResource(),
    var finished: Boolean = false
)
