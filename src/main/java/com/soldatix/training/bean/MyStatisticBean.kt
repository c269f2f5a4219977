package com.soldatix.training.bean

/**
 * 我的学习统计
 */
data class MyStatisticBean(
    var sumCount: Int = 0,
    var sumLearnTime: Long = 0,
    var todaySumLearnTime: Long = 0
)
