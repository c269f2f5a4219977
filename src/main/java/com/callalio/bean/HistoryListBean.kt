package com.callalio.bean

/** One page of browsing history. */
data class HistoryListBean(
    val result: List<HistoryResult> = emptyList()
)
