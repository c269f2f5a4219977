/*
 * The isContinue flag is private, so the isContinue() method below is its only reader.
 */
package com.callalio.bean

/**
 * 学豆抽奖结果；isContinue() 为 false 时剩余学豆不足以再抽
 */
data class BeanPrizeResult(
    val prizeId: Int = 0,
    val lastBeanNum: Int = 0,
    val lastCount: Int = 0,
    private val isContinue: Boolean = false
) {
    fun isContinue(): Boolean = isContinue
}
