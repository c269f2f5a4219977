package com.callalio.bean

/**
 * 修改扫码 key 状态请求体
 */
data class ChangeKeyStatusBean(
    val key: String = "",
    val status: Int = 0
)
