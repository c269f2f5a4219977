package com.callalio.bean

/** Reward of one day in the sign-in streak, possibly with an extra prize. */
data class SignSettingBean(
    val day: Int = 0,
    val beanNum: Int = 0,
    val hasExtra: Boolean = false,
    val extraDesc: String? = null
)
