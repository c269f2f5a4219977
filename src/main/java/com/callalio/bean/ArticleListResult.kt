package com.callalio.bean

/**
 * 文章列表项
 */
data class ArticleListResult(
    val articleId: Int = 0,
    val title: String = "",
    val updateTime: String = "",
    val picUrl: String? = null,
    val hits: Int = 0
)
