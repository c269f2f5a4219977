package com.callalio.bean

/** Detail of one monthly-membership order; status 0 unpaid, 1 paid, 2 failed. */
data class OrderMonthlyInfoBean(
    val status: Int = 0,
    val monthNum: Int = 0,
    val softCount: Int = 0,
    val normalPrice: String = "",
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
