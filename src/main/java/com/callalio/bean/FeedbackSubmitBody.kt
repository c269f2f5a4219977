package com.callalio.bean

/** 提交反馈请求体；images 为已上传图片的路径 */
data class FeedbackSubmitBody(
    val content: String = "",
    val images: List<String> = emptyList(),
    val tags: List<String> = emptyList(),
    val types: String = ""
)
