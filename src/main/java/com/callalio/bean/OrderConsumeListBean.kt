package com.callalio.bean

/** One page of consume records. */
data class OrderConsumeListBean(
    val result: List<Order1>? = null,
    val total: Int = 0
)
