package com.callalio.bean

/**
 * 学豆兑换项；exchangeType 1 兑换储值(money)，2 兑换天数(day)
 */
data class BeanExchange(
    val id: Int = 0,
    val name: String = "",
    val remark: String = "",
    val beanCount: Int = 0,
    val exchangeType: Int = 0,
    val money: Double = 0.0,
    val day: Int = 0
)
