package com.callalio.bean

/** 反馈类型：子类型列表与可选的标签组 */
data class FeedbackTypeBean(
    val type: String = "",
    val subTypes: List<String>? = null,
    val tags: List<List<String>>? = null
)
