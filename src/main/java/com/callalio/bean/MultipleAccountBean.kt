package com.callalio.bean

/** 登录结果: ticket, or whether the account must be bound or switched. */
data class MultipleAccountBean(
    val ticket: String = "",
    val isBusiness: Boolean = false,
    val needBind: Boolean = false,
    val associationKey: String = "",
    val changeMultiple: ChangeMultiple = ChangeMultiple()
) {
    data class ChangeMultiple(
        val needChangeMultiple: Boolean = false,
        val changeMultipleKey: String = ""
    )
}
