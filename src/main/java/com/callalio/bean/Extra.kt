package com.callalio.bean

/** 订单附加信息 */
data class Extra(
    val stageId: Int? = null,
    val activityId: Int? = null
)
