package com.callalio.bean

/**
 * 学校投票请求体
 */
data class AddVoteBean(
    val schoolId: Int = 0,
    val voteType: Int = 0
)
