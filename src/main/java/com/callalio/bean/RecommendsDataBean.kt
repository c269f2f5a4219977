package com.callalio.bean

/** A recommended item on the primary-school home and where tapping it leads. */
open class RecommendsDataBean(
    val title: String? = null,
    val subTitle: String? = null,
    val imageUrl: String? = null,
    val link: LinkBean = LinkBean()
)
