package com.soldatix.training.bean

/**
 * 直播课程列表项
 */
data class LiveCourseBean(
    var id: Long = 0,
    var name: String? = null,
    var cover: String? = null,
    var slogan: String? = null,
    var lecturer: String? = null,
    var periodCount: Int = 0,
    var closedPeriodCount: String = "0",
    var startTimeMillis: Long = 0,
    var operationStatus: Int = 0
)
