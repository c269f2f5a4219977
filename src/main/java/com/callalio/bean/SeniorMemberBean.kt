/*
 * Response model for the senior-membership screen; unlike the monthly model, status and end time
 * sit inside UserInfo, and absent sections read as null.
 */
package com.callalio.bean

/** Senior-membership index: user status, rights, tips and products. */
data class SeniorMemberBean(
    val userInfo: UserInfo? = null,
    val saveMoney: SaveMoney? = null,
    val rights: List<Right>? = null,
    val tips: List<String>? = null,
    val products: List<SeniorProduct>? = null
) {
    data class UserInfo(
        val status: Int = 0,
        val userName: String? = null,
        val endTime: String? = null,
        val avatar: String? = null,
        val userAsset: UserAsset? = null
    )

    /**
     * Balances are kept as nullable strings; no numeric conversion happens here.
     */
    data class UserAsset(
        val userRmb: String? = null,
        val userPoint: String? = null,
        val userAdvPoint: String? = null
    )

    data class SaveMoney(val description: String? = null)
}
