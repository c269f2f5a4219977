package com.callalio.bean

/**
 * 学豆明细项；num 为变动数，currentBeanCount 为变动后余额
 */
data class BeanLogList(
    val remark: String? = null,
    val addTime: String? = null,
    val num: Int = 0,
    val currentBeanCount: Int = 0
)
