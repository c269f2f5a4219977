package com.callalio.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One section row of the paper home list; list holds the untyped items and data the "more" link.
 */
data class PaperHomeDto(
    var itemType: Int? = null,
    val list: List<Any>? = null,
    var data: Any? = null
) : MultiItemEntity {
    override fun getItemType(): Int = itemType ?: 0
}
