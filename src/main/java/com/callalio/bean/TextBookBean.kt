package com.callalio.bean

/** A textbook volume and the version it belongs to. */
data class TextBookBean(
    var id: Int = 0,
    var volume: String = "",
    var versionId: Int = 0,
    var versionName: String = "",
    var selected: Boolean = false
) {
    /** Same flag as [selected]. */
    var isSelected: Boolean
        get() = selected
        @JvmName("setIsSelected")
        set(value) {
            selected = value
        }
}
