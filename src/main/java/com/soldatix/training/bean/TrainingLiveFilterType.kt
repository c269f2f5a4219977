package com.soldatix.training.bean

/**
 * 直播列表筛选类型，id 为请求参数 status（-1 表示不限）
 */
enum class TrainingLiveFilterType(val id: Int) {
    ALL(-1),
    LIVING(1),
    NOT_LIVE(2),
    END_LIVE(3)
}
