package com.callalio.bean

/** Aggregated search result: one paged section per content kind, plus a label and the query terms. */
data class SearchAggregateBean(
    val albums: Section<Album>? = null,
    val packPapers: Section<Album>? = null,
    val thirdParts: Section<Album>? = null,
    val organizations: Section<OrgPageBean>? = null,
    val documents: Section<Document>? = null,
    val label: CustomInfoBanner? = null,
    val segmentation: List<String>? = null
) {
    /** One section: a page of results and the link behind its "more" button. */
    data class Section<T>(val data: Page<T>? = null, val more: MoreBean? = null)

    data class Page<T>(val result: List<T> = emptyList(), val total: Int = 0)
}
