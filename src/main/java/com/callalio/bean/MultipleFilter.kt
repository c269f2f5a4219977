package com.callalio.bean

/** One filter group: the request parameter it sets and its options. */
data class MultipleFilter(
    val paramName: String = "",
    val multiSelect: Boolean = false,
    val params: List<FilterBean> = emptyList()
)
