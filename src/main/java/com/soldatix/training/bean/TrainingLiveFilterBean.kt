package com.soldatix.training.bean

/**
 * 直播列表筛选项
 */
data class TrainingLiveFilterBean(
    var name: String = "",
    var type: TrainingLiveFilterType = TrainingLiveFilterType.ALL,
    var selected: Boolean = false
)
