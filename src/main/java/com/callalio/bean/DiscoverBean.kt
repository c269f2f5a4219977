/*
 * Models one row of a multi-type discover list, either a theme with its children or a single
 * child, and picks the adapter layout type for that row.
 */
package com.callalio.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class DiscoverBean(
    val seeAll: SeeAll? = null,
    val id: String? = null,
    val themeType: Int? = null,
    val title: String? = null,
    val children: List<Child>? = null,
    val child: Child? = null,
    val childId: Int? = null,
    var itemType: Int? = null
) : MultiItemEntity {
    companion object {
        // 搜索框
        const val THEME_TYPE_SEARCH_BOX = -1
        // 快捷入口
        const val THEME_TYPE_SHORTCUT = -2
        // 带标题title的(无more跳转)
        const val THEME_TYPE_HEADER = -3
        // 带标题title的(带more跳转)
        const val THEME_TYPE_HEADER_WITH_MORE = -4

        //试卷
        const val THEME_TYPE_PAPER = 1
        //专辑
        const val THEME_TYPE_ALBUM = 2
        //模考
        const val THEME_TYPE_EXAM = 3
        //校本
        const val THEME_TYPE_SCHOOL = 4
        //banner广告位
        const val THEME_TYPE_BANNER = 5
    }

    /**
     * An explicit itemType wins over themeType, and -3 (the plain header type) is the fallback
     * when both are null; for example, themeType 2 with a null itemType gives 2.
     */
    override fun getItemType(): Int = itemType ?: themeType ?: -3
}
