package com.callalio.bean

import java.io.Serializable

/**
 * 专辑详情；以 Serializable 传给详情页的各个 Fragment
 */
data class AlbumInfoBean(
    val albumId: Int = 0,
    val stageId: Int = 0,
    val title: String = "",
    val intro: String? = null,
    val coverUrl: String? = null,
    val hasCover: Boolean = false,
    val albumTypeName: String? = null,
    val albumTypeShortName: String? = null,
    val displayGradeName: String? = null,
    val displaySubjectName: String? = null,
    val displayStyle: Int = 0,
    val resourceCount: Int = 0,
    val pv: Int = 0,
    val provinceId: String = "",
    val gradeIds: List<Int> = emptyList(),
    val subjectIds: List<Int> = emptyList(),
    val author: Author? = null,
    val hasLoadResource: Boolean = false,
    val catalogs: List<Catalog> = emptyList()
) : Serializable
