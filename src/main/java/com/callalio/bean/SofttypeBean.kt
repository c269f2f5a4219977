package com.callalio.bean

/** A resource type filter option; hasCategory means it has sub-categories to pick from. */
data class SofttypeBean(
    val softTypeId: Int = 0,
    val softTypeName: String? = null,
    val hasCategory: Boolean = false,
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
