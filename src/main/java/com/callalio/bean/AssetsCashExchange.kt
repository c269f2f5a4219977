package com.callalio.bean

/**
 * 现金兑换请求体
 */
data class AssetsCashExchange(
    val vCode: String = "",
    val codeKey: String = "",
    val money: Double = 0.0
)
