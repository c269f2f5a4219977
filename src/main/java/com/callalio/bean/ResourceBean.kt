package com.callalio.bean

/** One document in a resource list. */
data class ResourceBean(
    val softId: Int = 0,
    val stageId: Int = 0,
    val softName: String = "",
    val fileType: String = "",
    val updateTime: String? = null,
    val pageNum: Int = 0,
    val viewHits: Int = 0,
    val hits: Int = 0,
    val softAsset: Int = 0,
    val softAssetName: String? = null
) {
    /** Video and audio files open in the player rather than the document reader. */
    fun isMedia(): Boolean = fileType in MEDIA_TYPES

    private companion object {
        val MEDIA_TYPES = setOf("video", "audio", "media", "mp3")
    }
}
