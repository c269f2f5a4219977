/*
 * A row with no fields; getItemType always returns the fixed entrance type 2.
 */
package com.callalio.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 分类页的筛选入口行，行类型 2（CategoryDetailAdapter.TYPE_ENTRANCE）
 */
class CategoryEntrance : MultiItemEntity {
    override fun getItemType(): Int = 2
}
