package com.soldatix.training.bean

/**
 * 直播观看上报请求体：课时与观看秒数
 */
data class WatchReportBean(
    var periodId: Long = 0,
    var duration: Int = 0
)
