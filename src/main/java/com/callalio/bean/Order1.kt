package com.callalio.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/** An order row; itemType is set by the client (1 payment, 2 month, 3 consume). */
data class Order1(
    val targetId: Int = 0,
    val stageId: Int = 0,
    val targetType: Int = 0,
    val isMedia: Boolean = false,
    /** Shown in the order list (OrderAdapter); orderNo opens the order's detail. */
    val orderNo: String = "",
    val title: String = "",
    val price: String = "",
    val createTime: String = "",
    var itemType: Int? = null
) : MultiItemEntity {
    override fun getItemType(): Int = itemType ?: 0
}
