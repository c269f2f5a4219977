package com.soldatix.training.bean

/**
 * 分类页筛选条件（排序、学科、年级）
 */
data class TrainingCategoryConditionBean(
    var id: String = "",
    var name: String = "",
    var type: TrainingCategoryConditionType = TrainingCategoryConditionType.RECOMMEND,
    var selected: Boolean = false
)
