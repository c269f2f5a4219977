package com.callalio.page.common

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One section of the filter panel: its type picks the row layout and how items are read
 * (FilterBean for types 1-5 and 8, MultipleFilterBean for 6 and 7).
 */
class FilterLayoutBean(
    val type: Int,
    val items: MutableList<Any>?,
    val title: String?
) : MultiItemEntity {
    override fun getItemType(): Int = type
}
