/*
 * A single red-packet row whose status doubles as the list adapter's item type, so the row layout
 * follows the packet's state.
 */
package com.callalio.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 红包项；status 即列表行类型：10 可用，21 已使用，22 已过期
 */
data class BonusList(
    val status: Int = 10,
    val remark: String = "",
    val price: String = "",
    val endTime: String = "",
    val costTime: String = "",
    val suitPlatformId: Int = 0,
    val tags: List<String> = emptyList()
) : MultiItemEntity {
    /**
     * Falls back to 10 when the server sends no status.
     */
    override fun getItemType(): Int = status
}
