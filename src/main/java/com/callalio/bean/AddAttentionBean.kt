package com.callalio.bean

/**
 * 关注请求体：attentionType 1用户 2学校 3群组，source 为来源页
 */
data class AddAttentionBean(
    val attentionType: Int = 0,
    val authorId: Int = 0,
    val authorName: String? = null,
    val source: Int = 0
)
