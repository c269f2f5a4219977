/*
 * One node of the course category tree from the API, with children in list and grade and subject
 * options. Its selected flag also picks the row layout.
 */
package com.soldatix.training.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 课程分类（树形），选中状态决定列表中的布局类型
 */
data class TrainingCategoryBean(
    var id: String = "",
    var name: String = "",
    var parentId: String = "",
    var level: Int = 0,
    var list: List<TrainingCategoryBean>? = null,
    var selected: Boolean = false,
    var gradeList: List<TrainingCategoryOptionBean>? = null,
    var subjectList: List<TrainingCategoryOptionBean>? = null,
    var smallIconUrl: String? = null,
    var mediumIconUrl: String? = null,
    var largeIconUrl: String? = null,
    var coverImgUrl1: String? = null,
    var payType: String? = null,
    var price: String? = null
) : MultiItemEntity {

    /**
     * The row type follows selected, so changing the flag and rebinding switches the layout. For
     * example, true gives 1 and false gives 2.
     */
    override fun getItemType(): Int = if (selected) ITEM_TYPE_SELECTED else ITEM_TYPE_UNSELECTED

    companion object {
        const val ITEM_TYPE_UNSELECTED = 2
        const val ITEM_TYPE_SELECTED = 1
    }
}
