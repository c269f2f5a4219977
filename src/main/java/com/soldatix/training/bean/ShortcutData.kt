package com.soldatix.training.bean

/**
 * 首页分类快捷入口模块数据
 */
data class ShortcutData(var categoryList: List<TrainingCategoryBean> = emptyList()) : HomeItemData
