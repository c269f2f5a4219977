package com.callalio.bean

/** 专题类型筛选项 */
data class FeaturetypeBean(
    val typeId: Int = 0,
    val typeName: String? = null
)
