package com.callalio.bean

import java.io.Serializable

/** A resource or article inside a catalog; media items open in the video player. */
data class SoftItem(
    val softId: Int = 0,
    val stageId: Int = 0,
    val articleId: Int = 0,
    val title: String = "",
    @get:JvmName("getIsMedia")
    val isMedia: Boolean = false
) : Serializable {

    /** Same as the isMedia property, for callers that use the call form. */
    fun isMedia(): Boolean = isMedia
}
