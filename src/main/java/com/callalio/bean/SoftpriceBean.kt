package com.callalio.bean

/** A price filter option. */
data class SoftpriceBean(
    val id: Int = 0,
    val name: String? = null,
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
