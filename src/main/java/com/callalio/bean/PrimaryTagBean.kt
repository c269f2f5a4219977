package com.callalio.bean

/** A primary-school category tag and where tapping it leads. */
data class PrimaryTagBean(
    val title: String? = null,
    val link: LinkBean = LinkBean()
)
