package com.callalio.bean

import java.io.Serializable

/** Detail of one exam paper set, with its catalog tree. */
data class PaperInfoBean(
    val id: Int = 0,
    val title: String = "",
    val imageAddress: String? = null,
    val typeShortName: String? = null,
    val paperLabel: String? = null,
    val schoolLabel: String? = null,
    val gradeName: String = "",
    val paperType: String = "",
    val paperTypeId: Int = 0,
    val resourceCount: Int = 0,
    val hits: Int = 0,
    val authorId: Int = 0,
    val authorName: String? = null,
    val authorType: Int = 0,
    val provinceIds: List<String> = emptyList(),
    val gradeIds: List<String> = emptyList(),
    val catalogs: List<Paperlog> = emptyList()
) : Serializable
