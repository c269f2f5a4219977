package com.callalio.bean

/** One previewable file of a resource: page images, or media played by url or key. */
class PreviewResult(
    val type: String = "",
    val images: List<String>? = null,
    val media: String? = null,
    val mediaVersion: Int = 0,
    val mediaData: MediaData = MediaData()
) {
    @set:JvmName("updateSelected")
    var selected: Boolean = false

    /** Same flag as [selected]. */
    var isSelected: Boolean
        get() = selected
        @JvmName("updateIsSelected")
        set(value) {
            selected = value
        }

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    data class MediaData(val mediaKey: String = "")
}
