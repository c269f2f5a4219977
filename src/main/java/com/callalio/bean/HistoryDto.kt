package com.callalio.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A history row: type 1 is a date header, type 2 the entries of that date. */
data class HistoryDto(
    val type: Int = 0,
    val list: MutableList<HistoryResult> = mutableListOf(),
    val date: String = ""
) : MultiItemEntity {
    override fun getItemType(): Int = type
}
