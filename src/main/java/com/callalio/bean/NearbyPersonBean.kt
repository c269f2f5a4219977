package com.callalio.bean

/** A nearby user. */
data class NearbyPersonBean(
    val userId: Int = 0,
    val userName: String = "",
    val avatar: String = "",
    val desc: String = "",
    val distance: String = "",
    val district: String? = null
)
