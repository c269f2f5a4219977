package com.callalio.bean

/** 文档列表分页结果 */
data class DocumentListBean(
    val result: List<Document> = emptyList(),
    val total: Int = 0
)
