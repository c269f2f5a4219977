package com.soldatix.training.bean

/**
 * 直播课时信息
 */
data class LivePeriod(
    var id: Long = 0,
    var name: String? = null,
    var status: Int = 0,
    /** the live class of the period in the live room */
    var classId: String? = null,
    /** the recording of an ended period */
    var playUrl: String? = null,
    /** where the user stopped watching, in seconds */
    var playPosition: Long = 0
)
