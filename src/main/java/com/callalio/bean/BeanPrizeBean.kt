package com.callalio.bean

/**
 * 抽奖奖品
 */
data class BeanPrizeBean(
    val id: Int = 0,
    val prizeName: String = "",
    val imageUrl: String? = null
)
