package com.callalio.bean

/** An entry with a title, image and jump link. */
data class MoreBean(
    val title: String = "",
    val imageUrl: String = "",
    val link: LinkBean = LinkBean()
)
