/*
 * Response model for the monthly-membership screen; every field is nullable or defaulted, so an
 * absent section reads as null.
 */
package com.callalio.bean

/** Monthly-membership index: status, user, rights, tips and products. */
data class MonthMemberBeanNew(
    val monthly: Monthly? = null,
    val userInfo: UserInfo? = null,
    val saveMoney: SaveMoney? = null,
    val rights: List<Right>? = null,
    val tips: List<String>? = null,
    val products: List<MonthProduct>? = null
) {
    /**
     * Membership status, end time and download counters; the counters default to 0.
     */
    data class Monthly(
        val status: Int = 0,
        val endTime: String? = null,
        val downloadCount: Int = 0,
        val lastCount: Int = 0
    )

    data class UserInfo(
        val userName: String? = null,
        val avatar: String? = null
    )

    data class SaveMoney(val description: String? = null)
}
