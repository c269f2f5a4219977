package com.callalio.bean

import java.io.Serializable

/** 横幅或分类入口：图片、标题与跳转；platforms 为空表示所有平台都显示 */
data class CustomInfoBanner(
    val title: String? = null,
    val imageUrl: String? = null,
    val link: Link? = null,
    val platforms: List<Int>? = null
) : Serializable
