package com.soldatix.training.bean

/**
 * 训练接口分页数据
 */
data class TrainingPagingBean<T>(var list: List<T> = emptyList())
