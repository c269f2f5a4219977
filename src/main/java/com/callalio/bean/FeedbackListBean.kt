package com.callalio.bean

/** 我的反馈分页结果 */
data class FeedbackListBean(
    val result: List<FeedbackListResult>? = null
)
