package com.callalio.bean

/** A thematic-subject type filter option. */
data class SubjecttypeBean(
    val subjectTypeId: Int = 0,
    val subjectTypeName: String? = null
)
