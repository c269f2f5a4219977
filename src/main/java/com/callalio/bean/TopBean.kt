package com.callalio.bean

/** One discover ranking card: resourceType picks the kind, resource holds the raw entries. */
data class TopBean(
    val resourceType: Int = 0,
    val resource: List<Any> = emptyList()
)
