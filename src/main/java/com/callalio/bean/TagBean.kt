package com.callalio.bean

/** A feedback tag and whether the user picked it. */
data class TagBean(
    val name: String = "",
    var selected: Boolean = false
)
