package com.callalio.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/** One row of an organization page list: type 1 header, type 2 album list. */
class SearchLogNew(
    val type: Int,
    val name: String,
    val total: Int = 0
) : MultiItemEntity {
    var subjects: MutableList<Album> = mutableListOf()

    override fun getItemType(): Int = type
}
