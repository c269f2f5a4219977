package com.callalio.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A voucher; itemType (1 download, 2 money, 3 unusable) is set by the list observer. */
data class VoucherBean(
    val typeId: Int = 0,
    val name: String = "",
    val price: Double = 0.0,
    val minPrice: String = "",
    val num: String = "",
    val direction: String = "",
    val addTime: String = "",
    val endTime: String = "",
    val suitPlatform: Int = 0,
    val tags: List<String> = emptyList(),
    val enable: Boolean = false,
    val expire: Boolean = false,
    val isUse: Int = 0,
    val userContext: UserContext = UserContext()
) : MultiItemEntity {
    @get:JvmName("itemTypeValue")
    var itemType: Int = 0

    override fun getItemType(): Int = itemType

    /** Where the voucher can be used. */
    data class UserContext(
        val payType: Int = 0,
        val minPrice: String = "",
        val commercialLevel: String = ""
    )
}
