package com.soldatix.training.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A recommended channel with its courses; itemType picks the header or body layout. */
data class CourseRecommendChannelBean(
    val id: Long? = null,
    val name: String? = null,
    val list: List<CourseBean>? = null
) : MultiItemEntity {
    @get:JvmName("itemTypeValue")
    var itemType: Int = 0

    override fun getItemType(): Int = itemType
}
