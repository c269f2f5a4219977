package com.callalio.bean

/**
 * 关注/粉丝分页列表
 */
data class AttentionListBean(
    val result: List<AttentionResultBean>? = null
)
