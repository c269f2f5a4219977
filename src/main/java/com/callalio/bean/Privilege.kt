package com.callalio.bean

import java.io.Serializable

/** Discounts and activity sent with an order: beans, bonus, voucher and certificate data. */
data class Privilege(
    val activityId: Int? = null,
    var learnBeanNum: Int? = null,
    var bonusNum: Int? = null,
    var voucherId: Int? = null,
    val certType: Int? = null,
    val certId: String? = null,
    val schoolCode: String? = null
) : Serializable
