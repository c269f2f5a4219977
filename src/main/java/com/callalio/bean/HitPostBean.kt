package com.callalio.bean

/**
 * 点赞帖子返回Bean
 */
data class HitPostBean(
    //是否点赞成功
    val status: Boolean
)
