/*
 * A discover module for a multi-type list; getItemType passes themeType through unchanged and is 0
 * when the server omits it.
 */
package com.callalio.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/** 发现页的一个模块；themeType 决定行布局，5 为顶部横幅 */
data class DiscoverDto(
    val id: String? = null,
    val themeType: Int = 0,
    val title: String? = null,
    val children: List<DiscoverChild>? = null,
    val link: Link = Link(),
    val moreLink: Link = Link()
) : MultiItemEntity {
    override fun getItemType(): Int = themeType
}
