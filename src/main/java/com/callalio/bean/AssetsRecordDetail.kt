package com.callalio.bean

/**
 * 资产明细项；fzType -1 支出，1 收入
 */
data class AssetsRecordDetail(
    val addTime: String = "",
    val tradeDec: String = "",
    val typeName: String = "",
    val fzType: Int = 0,
    val outlay: String = "",
    val income: String = ""
)
