package com.callalio.bean

import java.io.Serializable

/** One exam paper set in a list. */
data class PaperListResult(
    val id: Int = 0,
    val stageId: Int = 0,
    val title: String = "",
    val imageAddress: String? = null,
    val typeShortName: String? = null,
    val paperLabel: String? = null,
    val schoolLabel: String? = null,
    val gradeName: String = "",
    val paperType: String = "",
    val resourceCount: Int = 0,
    val authorName: String? = null,
    val hits: Int = 0
) : Serializable
