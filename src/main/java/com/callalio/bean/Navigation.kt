package com.callalio.bean

/** A shortcut icon with its jump link. */
data class Navigation(
    val title: String = "",
    val imageUrl: String = "",
    val provider: String = "",
    val link: LinkBean = LinkBean()
)
