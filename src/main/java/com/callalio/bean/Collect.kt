package com.callalio.bean

/** 收藏列表中的一条收藏，resource 为被收藏的文档 */
data class Collect(
    val resource: Document = Document()
)
