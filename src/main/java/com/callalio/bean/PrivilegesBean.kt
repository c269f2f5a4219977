package com.callalio.bean

/** Discounts available for an order; each part is absent or disabled when it cannot be used. */
data class PrivilegesBean(
    val voucher: Voucher? = null,
    val bean: Bean? = null,
    val bonus: Bonus? = null
) {
    data class Voucher(val id: Int = 0, val price: Double = 0.0, val enable: Boolean = false)

    data class Bean(val beanNum: Int = 0, val price: Double = 0.0, val enable: Boolean = false)

    data class Bonus(val bonusValue: Int = 0, val price: Double = 0.0, val enable: Boolean = false)
}
