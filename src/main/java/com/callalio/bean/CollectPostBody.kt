package com.callalio.bean

/** 收藏/取消收藏请求体；收藏文档时为 (softId, 1, softId, 1, stageId) */
data class CollectPostBody(
    val contentId: Int = 0,
    val contentType: Int = 0,
    val resourceId: Int = 0,
    val resourceType: Int = 0,
    val stageId: Int = 0
)
