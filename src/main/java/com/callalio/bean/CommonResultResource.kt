/*
 * A Serializable resource item. The two private fields, albumTypeShortName and isMedia, are read
 * only through explicit methods, and resourceType is the only field that can be reassigned after
 * parsing.
 */
package com.callalio.bean

import java.io.Serializable

/** 目录或专辑下的一条资源（文档或专辑） */
data class CommonResultResource(
    val documentId: Int = 0,
    val albumId: Int = 0,
    val stageId: Int = 0,
    val title: String = "",
    val coverUrl: String? = null,
    val hasCover: Boolean = false,
    private val albumTypeShortName: String? = null,
    val gradeNames: List<String> = emptyList(),
    val displayGradeName: String = "",
    val subjectNames: List<String> = emptyList(),
    val displaySubjectName: String = "",
    val provinceName: String = "",
    val resourceCount: Int = 0,
    val provider: String? = null,
    val pv: Int = 0,
    private val isMedia: Boolean = false,
    var resourceType: Int = 0
) : Serializable {
    /**
     * Returns null when the server sends no short album-type name.
     */
    fun getAlbumTypeShortName(): String? = albumTypeShortName

    /** 视频等媒体资源打开视频页，其余打开文档页 */
    fun isMedia(): Boolean = isMedia
}
