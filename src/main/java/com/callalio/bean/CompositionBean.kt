package com.callalio.bean

import java.io.Serializable

/** 作文真题的一个年份，每个年份对应一个标签页；tags 为该年的作文标签，compositions 为该年的作文 */
data class CompositionBean(
    val year: String = "",
    val tags: List<CompositionLink>? = null,
    val compositions: List<Composition>? = null
) : Serializable
