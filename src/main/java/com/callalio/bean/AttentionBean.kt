package com.callalio.bean

/**
 * 关注/取消关注结果
 */
data class AttentionBean(
    val status: Boolean = false,
    val message: String = ""
)
