package com.soldatix.training.bean

/**
 * 训练接口分页列表（带总数和页码）
 */
data class TrainingResponseListBean<T>(
    var list: List<T> = emptyList(),
    var total: Int = 0,
    var pageNum: Int = 0
)
