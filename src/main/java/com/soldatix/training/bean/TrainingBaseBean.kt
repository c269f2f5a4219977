package com.soldatix.training.bean

/**
 * 训练接口统一返回结构：code、message、data
 */
data class TrainingBaseBean<T>(
    var code: Int = 0,
    var message: String = "",
    var data: T? = null
)
