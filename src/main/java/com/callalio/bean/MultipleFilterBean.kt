package com.callalio.bean

/** A titled filter section made of filter groups. */
data class MultipleFilterBean(
    val title: String = "",
    val params: List<MultipleFilter> = emptyList()
)
