package com.callalio.bean

/** Request body for paying an order with the chosen pay key and discounts. */
data class PayOrderBody(
    val orderNo: String? = null,
    val payKey: String? = null,
    val payPrivilege: Privilege? = null
)
