package com.callalio.bean

/**
 * Primary-school home aggregation. Section items stay untyped; the home adapter converts them to
 * their row types.
 */
data class PrimaryHomeBean(
    val banners: List<Any> = emptyList(),
    val tags: List<Any> = emptyList(),
    val recommends: Section = Section(),
    val documents: Section = Section(),
    val albums: Section = Section()
) {
    /** A list plus the link behind its "more" button. */
    data class Section(val data: List<Any> = emptyList(), val more: MoreBean? = null)
}
