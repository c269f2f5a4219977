package com.callalio.bean

/** One option of a filter popup; a null name shows as empty. */
class PopWindowSelectBean(name: String? = null, var id: Int = 0) {
    var name: String = name ?: ""

    var selected: Boolean = false

    /** Same flag as [selected]. */
    var isSelected: Boolean
        get() = selected
        @JvmName("setIsSelected")
        set(value) {
            selected = value
        }
}
