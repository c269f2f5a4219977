package com.callalio.bean

/** One page of top-up orders. */
data class OrderPaymentListBean(
    val result: List<Order1>? = null,
    val total: Int = 0
)
