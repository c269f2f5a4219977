/*
 * Models one titled group of category links, usable as a row in a multi-type adapter list and
 * Java-serializable.
 */
package com.callalio.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/** 分类页的一组入口：标题加若干链接，行类型为 1（分组） */
data class Floor(
    val title: String = "",
    val links: List<CustomInfoBanner> = emptyList()
) : Serializable, MultiItemEntity {
    override fun getItemType(): Int = 1
}
