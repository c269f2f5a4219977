package com.callalio.bean

import java.io.Serializable

/** Detail of a thematic subject (album): header, author, filters and catalog tree. */
data class SubjectInfoBean(
    val id: Int = 0,
    val stageId: Int = 0,
    val title: String? = null,
    val subjectTitle: String? = null,
    val description: String? = null,
    val intro: String? = null,
    val imageAddress: String? = null,
    val typeShortName: String? = null,
    val gradeName: String? = null,
    val subjectName: String? = null,
    val provinceName: String? = null,
    val resourceCount: Int = 0,
    val hits: Int = 0,
    val authorId: Int = 0,
    val authorType: Int = 0,
    val authorName: String = "",
    val labels: List<String> = emptyList(),
    val subjectIds: List<Int>? = null,
    val gradeIds: List<Int>? = null,
    val provinceIds: List<Int>? = null,
    val catalogs: List<Subjectlog> = emptyList()
) : Serializable
