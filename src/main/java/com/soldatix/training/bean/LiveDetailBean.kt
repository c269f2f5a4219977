package com.soldatix.training.bean

/**
 * 直播课程详情
 */
data class LiveDetailBean(
    var id: Long = 0,
    var periodId: Long = 0,
    var status: Int = 0,
    var catalogList: List<Catalog> = emptyList(),
    var name: String? = null,
    var intro: String? = null,
    var subscribed: Boolean = false
)
