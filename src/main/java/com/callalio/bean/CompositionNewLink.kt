package com.callalio.bean

import java.io.Serializable

/** 作文标签的跳转：targetType 选页面，params 为参数 */
data class CompositionNewLink(
    val targetType: Int = 0,
    val params: CustomInfoParams? = null
) : Serializable
