package com.callalio.bean

/** A thematic-subject category filter option. */
data class SubjectcateBean(
    val id: Int = 0,
    val name: String? = null
)
