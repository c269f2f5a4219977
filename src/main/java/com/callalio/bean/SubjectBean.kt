package com.callalio.bean

/** A subject (or channel) filter option with its selection flag. */
data class SubjectBean(
    @get:JvmName("id")
    val id: Int = 0,
    val name: String = "",
    val channelId: Int = 0,
    val channelName: String = "",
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
