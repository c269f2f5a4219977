package com.callalio.bean

/** App update info. */
data class VersionCheckBean(
    val url: String = "",
    val code: Int = 0,
    val version: String = "",
    val description: String = "",
    val compulsive: Boolean = false,
    val negligible: Boolean = false
)
