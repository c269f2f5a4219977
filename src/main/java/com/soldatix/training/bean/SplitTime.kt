package com.soldatix.training.bean

/**
 * 倒计时拆分后的天、时、分、秒
 */
data class SplitTime(
    var day: String = "",
    var hour: String = "",
    var minute: String = "",
    var second: String = ""
)
