package com.callalio.bean

/** 作文标签；没有 link 时按 id 打开文章 */
data class CompositionLink(
    val id: Int = 0,
    val link: CompositionNewLink? = null
)
