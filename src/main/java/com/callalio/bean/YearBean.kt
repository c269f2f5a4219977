package com.callalio.bean

/** A year filter option. */
data class YearBean(
    val yearId: Int = 0,
    val yearName: String? = null,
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
