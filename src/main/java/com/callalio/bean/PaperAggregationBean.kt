package com.callalio.bean

/**
 * Paper home aggregation. Section items stay untyped; the home adapter converts them to their
 * row types.
 */
data class PaperAggregationBean(
    val banners: List<Any> = emptyList(),
    val navigations: List<Any> = emptyList(),
    val newPapers: Section = Section(),
    val hotPackPapers: Section = Section(),
    val paperTypes: Section = Section(),
    val documents: Section = Section()
) {
    /** A list plus the link behind its "more" button. */
    data class Section(val data: List<Any> = emptyList(), val more: MoreBean? = null)
}
