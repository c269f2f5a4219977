package com.callalio.bean

/** One image of a custom topic page, with optional links under it. */
data class TopicImage(
    val imageUrl: String = "",
    val links: List<Link>? = null
)
