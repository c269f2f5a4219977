package com.callalio.bean

/** 活动弹窗的图片与点击跳转 */
data class DiscoverActivityTarget(
    val imageUrl: String? = null,
    val link: Link = Link()
)
