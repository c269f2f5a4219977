package com.soldatix.training.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/** One module of the training home list; itemType picks the module, data holds its content. */
class LearningBean(
    var data: HomeItemData? = null
) : MultiItemEntity {
    @get:JvmName("itemTypeValue")
    var itemType: Int = 0

    override fun getItemType(): Int = itemType

    @JvmName("assignData")
    fun setData(data: HomeItemData?) {
        this.data = data
    }
}
