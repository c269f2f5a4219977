package com.callalio.bean

/** Header information of a school page. */
data class SchoolInfo(
    val schoolId: Int = 0,
    val schoolName: String = "",
    val schoolLevel: String? = null,
    val schoolIntro: String = "",
    val badgeImg: String? = null
)
