package com.callalio.bean

/** One school in the school search list. */
data class SchoolBean(
    val schoolId: Int = 0,
    val schoolName: String = "",
    val stage: String? = null,
    val schoolLevel: String? = null,
    val badgeImg: String? = null,
    val documentCount: Int = 0
)
