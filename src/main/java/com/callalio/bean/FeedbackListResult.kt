package com.callalio.bean

import java.io.Serializable

/** 一条反馈；status 0 处理中，1 已解决；types 形如 "类型>子类型" */
data class FeedbackListResult(
    val status: Int = 0,
    val types: String = "",
    val content: String? = null,
    val createTime: String? = null,
    val handlerResult: String? = null,
    val handlerTime: String? = null,
    val tags: List<String>? = null,
    val images: List<String>? = null
) : Serializable
