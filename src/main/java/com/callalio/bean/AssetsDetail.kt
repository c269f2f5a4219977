package com.callalio.bean

/**
 * 我的资产：储值、现金、普通点、高级点及规则说明
 */
data class AssetsDetail(
    val userRmb: Double = 0.0,
    val userRmbIncome: Double = 0.0,
    val userPoint: Double = 0.0,
    val userAdvPoint: Double = 0.0,
    val rule: String = ""
)
