package com.soldatix.training.bean

/**
 * 订单记录
 */
data class OrderListBean(
    var id: String = "",
    var commodityName: String? = null,
    var payPrice: String? = null,
    var createTime: Long = 0
)
