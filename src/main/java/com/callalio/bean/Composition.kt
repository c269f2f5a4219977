package com.callalio.bean

import java.io.Serializable

/** 一篇作文；id 为文章 id，0 表示无可打开的文章 */
data class Composition(
    val id: Int = 0,
    val title: String? = null
) : Serializable
