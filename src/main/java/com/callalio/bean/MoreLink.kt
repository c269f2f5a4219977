package com.callalio.bean

/** Holds the link behind a "more" button. */
data class MoreLink(
    val link: LinkBean = LinkBean()
)
