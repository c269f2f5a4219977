package com.callalio.bean

/**
 * 文章分页列表
 */
data class ArticleList(
    val result: List<ArticleListResult>? = null
)
