package com.callalio.bean

/**
 * 协议最新版本
 */
data class AgreementVersionBean(
    val id: Int = 0
)
