package com.callalio.bean

/**
 * 二维码解析请求体，content 为扫码结果
 */
data class AnalysisBean(
    val content: String? = null
)
