package com.callalio.bean

/** 年级; selected marks the chosen grade in filter lists. */
data class GradeBean(
    val id: Int = 0,
    val name: String = "",
    val stageId: Int = 0,
    var selected: Boolean = false
) {
    /** Same flag as selected, under the name some screens use. */
    @set:JvmName("setIsSelected")
    var isSelected: Boolean
        get() = selected
        set(value) {
            selected = value
        }
}
