package com.callalio.bean

/** A textbook version (edition) with its volumes. */
data class TextBookVersionBean(
    @get:JvmName("id")
    val id: Int = 0,
    val name: String = "",
    val textbooks: List<TextBookBean> = emptyList(),
    @set:JvmName("selected")
    var selected: Boolean = false
) {
    /** Same flag as [selected]. */
    var isSelected: Boolean
        get() = selected
        @JvmName("setIsSelected")
        set(value) {
            selected = value
        }

    /** Call form of [id]. */
    fun getId(): Int = id

    /** Call form of setting [selected]. */
    fun setSelected(value: Boolean) {
        selected = value
    }
}
