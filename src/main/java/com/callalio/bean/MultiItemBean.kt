package com.callalio.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A list row: dataType 1 is a header showing name, 2 a row holding data. */
data class MultiItemBean(
    val dataType: Int = 0,
    val name: String = "",
    var data: Any? = null
) : MultiItemEntity {
    override fun getItemType(): Int = dataType
}
