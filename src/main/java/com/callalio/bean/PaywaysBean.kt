package com.callalio.bean

/** Pay methods offered for an order. */
data class PaywaysBean(val payWays: List<PayWay> = emptyList())
