package com.callalio.bean

/** One thematic subject in a list. */
data class SubjectListResult(
    val id: Int = 0,
    val stageId: Int = 0,
    val title: String = "",
    val imageAddress: String? = null,
    val typeShortName: String? = null,
    val gradeName: String? = null,
    val subjectName: String? = null,
    val provinceName: String? = null,
    val resourceCount: Int = 0,
    val authorName: String? = null,
    val hits: Int = 0
)
