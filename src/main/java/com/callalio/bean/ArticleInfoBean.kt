package com.callalio.bean

/**
 * 文章详情
 */
data class ArticleInfoBean(
    val title: String = "",
    val updateTime: String = "",
    val userName: String = "",
    val content: String = ""
)
