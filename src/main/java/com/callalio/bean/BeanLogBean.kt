package com.callalio.bean

/**
 * 学豆明细分页列表
 */
data class BeanLogBean(
    val result: List<BeanLogList>? = null
)
