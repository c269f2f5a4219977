/*
 * A document list row. The private commercial level name is read through a getter that turns null
 * into an empty string. The isMedia getter is renamed getIsMedia, so the explicit isMedia() method
 * can share the property's name.
 */
package com.callalio.bean

/** 文档列表项 */
data class Document(
    val documentId: Int = 0,
    val stageId: Int = 0,
    val title: String = "",
    val fileType: String = "",
    val fileCount: Int = 0,
    val pages: Int = 0,
    val pv: Int = 0,
    val downloads: Int = 0,
    val updateTime: String = "",
    val year: String = "",
    val subjectName: String = "",
    val commercialLevel: String? = null,
    private val commercialLevelName: String? = null,
    @get:JvmName("getIsMedia")
    val isMedia: Boolean = false
) {
    fun getCommercialLevelName(): String = commercialLevelName ?: ""

    /** Same flag as the isMedia property, for callers that call it. */
    fun isMedia(): Boolean = isMedia
}
