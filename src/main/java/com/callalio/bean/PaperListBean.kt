package com.callalio.bean

/** One page of exam paper sets. */
data class PaperListBean(
    val result: List<PaperListResult>? = null,
    val total: Int = 0
)
