package com.callalio.bean

/** Result of signing in today: beans won and an optional extra prize. */
data class SingResultBean(
    val beanNum: Int = 0,
    val extraAward: String? = null,
    val extraType: Int = 0
)
