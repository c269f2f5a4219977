package com.callalio.bean

/** 创建订单结果 */
data class CreateOrderBean(
    val orderNo: String? = null
)
