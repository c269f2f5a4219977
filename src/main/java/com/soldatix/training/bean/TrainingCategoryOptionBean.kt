package com.soldatix.training.bean

/**
 * 分类下的年级/学科筛选项
 */
data class TrainingCategoryOptionBean(
    var id: String = "",
    var name: String = ""
)
