package com.callalio.bean

/**
 * Senior-exam home aggregation. Section items stay untyped; the home adapter converts them to
 * their row types.
 */
data class SeniorHomeBean(
    val banners: List<Any>? = null,
    val navigations: List<Any>? = null,
    val knowledgePoints: List<Any>? = null,
    val packPapers: Section = Section(),
    val paperArea: PaperArea = PaperArea(),
    val albums: Section = Section()
) {
    /** A list plus the link behind its "more" button. */
    data class Section(val data: List<Any> = emptyList(), val more: MoreBean? = null)

    data class PaperArea(val data: Any? = null)
}
