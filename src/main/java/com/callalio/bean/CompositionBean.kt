package com.callalio.bean

import java.io.Serializable

/** 作文真题的一个年份，每个年份对应一个标签页 */
data class CompositionBean(
    val year: String = ""
) : Serializable
