package com.callalio.bean

/** Detail of one top-up order; status 0 unpaid, 1 paid, 2 failed. */
data class OrderPaymentInfoBean(
    val status: Int = 0,
    val money: String = "",
    val price: String = "",
    val orderNo: String = "",
    val channelName: String = "",
    val createTime: String = "",
    val timePaid: String? = null,
    val privileges: Privileges? = null
) {
    /** Discounts applied to the order; a null entry was not used. */
    data class Privileges(
        val voucher: String? = null,
        val bonus: String? = null,
        val learnBean: String? = null
    )
}
