package com.callalio.bean

/** One browsing-history entry. */
data class HistoryResult(
    val resource: Resource = Resource(),
    val timeTag: String = "",
    val createTime: String = "",
    val historyType: Int = 0,
    val resourceType: Int = 0
) {
    /** The resource that was viewed. */
    data class Resource(
        val documentId: Int = 0,
        val stageId: Int = 0,
        val title: String = "",
        val isMedia: Boolean = false
    )
}
