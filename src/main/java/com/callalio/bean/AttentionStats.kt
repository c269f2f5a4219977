package com.callalio.bean

/**
 * 关注统计
 */
data class AttentionStats (
        val attentionTa: Int,
        val taAttention: Int
)
