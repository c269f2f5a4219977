package com.soldatix.training.bean

/**
 * 订单列表查询条件
 */
data class OrderListSearchCondition(
    var pageNum: Int = 1,
    var pageSize: Int = 10,
    var position: Int = 0
)
