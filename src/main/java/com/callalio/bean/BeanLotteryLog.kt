/*
 * Keeps the lottery list private and exposes it only through an explicit getter.
 */
package com.callalio.bean

/**
 * 抽奖记录分页列表；调用方用 getResult() 读取
 */
data class BeanLotteryLog(
    private val result: List<BeanLotteryList>? = null
) {
    fun getResult(): List<BeanLotteryList>? = result
}
