package com.callalio.bean

/** A resource category filter option. */
data class SoftcateBean(
    val softCateId: Int = 0,
    val softCateName: String? = null,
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
