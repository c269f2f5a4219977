/*
 * Tells which filter row a TrainingCategoryConditionBean belongs to.
 */
package com.soldatix.training.bean

/**
 * 分类页筛选条件类型
 */
enum class TrainingCategoryConditionType {
    RECOMMEND,
    SUBJECT,
    GRADE
}
