package com.soldatix.training.bean

/** A hot search tag. */
data class HotTagBean(
    val name: String? = null
)
