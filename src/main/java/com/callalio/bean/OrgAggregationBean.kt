package com.callalio.bean

/**
 * Organization home aggregation. Section items stay untyped; the home adapter converts them to
 * their row types.
 */
data class OrgAggregationBean(
    val banners: List<Any> = emptyList(),
    val navigations: List<Any> = emptyList(),
    val mainRecommend: Any? = null,
    val recentPublish: Section = Section(),
    val organization: Section = Section(),
    val bookList: Section = Section(),
    val limitTime: Section = Section(),
    val albums: Section = Section()
) {
    /** A list plus the link behind its "more" button. */
    data class Section(val data: List<Any> = emptyList(), val more: MoreBean? = null)
}
