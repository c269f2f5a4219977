package com.soldatix.training.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A filter group row of the course filter list. */
data class ConditionBeanItem(
    val data: ConditionBeanItemWrapper = ConditionBeanItemWrapper()
) : MultiItemEntity {
    @get:JvmName("itemTypeValue")
    var itemType: Int = 0

    override fun getItemType(): Int = itemType
}
