package com.callalio.bean

/** A banner on the exam home page. */
data class KaoBanner(
    val imageUrl: String = "",
    val link: LinkBean? = null,
    val provider: String = "",
    val itemId: Int = 0
)
