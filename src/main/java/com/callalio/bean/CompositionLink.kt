package com.callalio.bean

import java.io.Serializable

/** 作文标签；没有 link 时按 id 打开文章 */
data class CompositionLink(
    val id: Int = 0,
    val name: String? = null,
    val link: CompositionNewLink? = null
) : Serializable
