package com.callalio.bean

/** Sign-in state of the user: streak length, today's state and the extra prizes won so far. */
data class SingInfoBean(
    val signedDays: Int = 0,
    val todaySigned: Boolean = false,
    val historyAwards: List<HistoryAward> = emptyList()
) {
    /** An extra prize won on streak day signDays (counted from 1). */
    data class HistoryAward(
        val signDays: Int = 0,
        val name: String = "",
        val type: Int = 0
    )
}
