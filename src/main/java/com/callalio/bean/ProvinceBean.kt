package com.callalio.bean

/** One province option; shortName is preferred for display when present. */
data class ProvinceBean(
    val id: Int = 0,
    val name: String = "",
    val shortName: String? = null
) {
    var selected: Boolean = false

    /** Same flag as [selected]. */
    var isSelected: Boolean
        get() = selected
        @JvmName("setIsSelected")
        set(value) {
            selected = value
        }
}
