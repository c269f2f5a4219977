package com.callalio.bean

/** One page of monthly-membership orders. */
data class OrderMonthListBean(
    val result: List<Order1>? = null,
    val total: Int = 0
)
