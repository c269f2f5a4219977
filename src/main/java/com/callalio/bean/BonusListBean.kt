package com.callalio.bean

/**
 * 红包分页列表
 */
data class BonusListBean(
    val result: List<BonusList>? = null
)
