package com.callalio.bean

/** 收藏列表分页结果 */
data class CollectBean(
    val result: List<Collect>? = null
)
