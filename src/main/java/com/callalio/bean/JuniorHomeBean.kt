package com.callalio.bean

/** 中考 home page blocks. */
data class JuniorHomeBean(
    val banners: List<Any>? = null,
    val navigations: List<Any>? = null,
    val knowledgePoints: List<Any>? = null,
    val packPapers: Section = Section(),
    val albums: Section = Section()
) {
    /** A list plus the link behind its "more" button. */
    data class Section(
        val data: List<Any> = emptyList(),
        val more: MoreBean? = null
    )
}
