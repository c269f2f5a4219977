package com.callalio.bean

/** 专题列表项；typeName 为 "专辑" 时按专辑打开 */
data class FeatureListResult(
    val id: Int = 0,
    val stageId: Int = 0,
    val title: String = "",
    val typeName: String? = null,
    val imageAddress: String? = null,
    val haveImageAddress: Boolean = false,
    val gradeName: String? = null,
    val subjectName: String? = null,
    val authorName: String? = null,
    val resourceCount: Int = 0,
    val hits: Int = 0,
    val pageAddressNoEncode: String? = null
)
