package com.callalio.bean

/** Asset and collection figures shown on the mine page. */
data class UserStatisticsBean(
    val money: String = "",
    val voucher: String = "",
    val learnBean: String = "",
    val favor: Int = 0
)
