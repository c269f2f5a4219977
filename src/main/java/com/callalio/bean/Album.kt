package com.callalio.bean

/**
 * 专辑/套卷列表项
 */
data class Album(
    val albumId: Int = 0,
    val stageId: Int = 0,
    val title: String = "",
    val coverUrl: String? = null,
    val hasCover: Boolean = false,
    val albumTypeName: String? = null,
    val albumTypeShortName: String? = null,
    val displayGradeName: String = "",
    val displaySubjectName: String? = null,
    val commercialLevelName: String? = null,
    val provider: String? = null,
    val resourceCount: Int = 0,
    val pv: Int = 0,
    val gradeNames: List<String> = emptyList(),
    val resourceTypeNames: List<String> = emptyList(),
    val scenarioNames: List<String> = emptyList()
)
