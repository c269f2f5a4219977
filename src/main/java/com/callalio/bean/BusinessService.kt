package com.callalio.bean

/**
 * 我的业务服务项
 */
data class BusinessService(
    val name: String? = null,
    val lastTimeDesc: String? = null
)
