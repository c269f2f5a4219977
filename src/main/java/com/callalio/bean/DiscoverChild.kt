package com.callalio.bean

/** 发现页某个模块里的一项 */
data class DiscoverChild(
    val title: String = "",
    val subTitle: String? = null,
    val imageUrl: String? = null,
    val coverUrl: String? = null,
    val hasCover: Boolean = false,
    val logo: String? = null,
    val albumId: Int = 0,
    val stageId: Int = 0,
    val albumTypeShortName: String? = null,
    val displayGradeName: String? = null,
    val scenarioNames: List<String> = emptyList(),
    val tags: List<String>? = null,
    val link: Link = Link()
)
