package com.callalio.bean

/** 创建订单请求体；productType 3 为文档，1/2 为会员 */
data class CreateOrderBody(
    val productType: Int = 0,
    val productId: Int? = null,
    val documentId: Int? = null,
    val quantity: Int? = null,
    val extra: Extra? = null,
    val privilege: Privilege? = null
)
