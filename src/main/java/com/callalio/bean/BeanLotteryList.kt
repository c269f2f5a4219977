package com.callalio.bean

/**
 * 抽奖记录项；type 决定跳转：1 学豆明细 2 个人信息 3 卡券
 */
data class BeanLotteryList(
    val name: String? = null,
    val createTime: String? = null,
    val type: Int = 0
)
