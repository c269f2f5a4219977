package com.callalio.bean

/** Account info with assets and the services the user has. */
data class UserWithServiceBean(
    val userInfo: UserInfoBean = UserInfoBean(),
    val userAsset: UserAsset? = null,
    val businessService: List<BusinessService>? = null,
    val consumerService: List<ConsumerService>? = null
) {
    /** Balances of the account. */
    data class UserAsset(
        val userPoint: String? = null,
        val userAdvPoint: String? = null,
        val userRmb: String? = null
    )
}
