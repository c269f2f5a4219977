package com.callalio.bean

/** 发现页活动弹窗 */
data class DiscoverActivitiesDialog(
    val targetParam: DiscoverActivityTarget = DiscoverActivityTarget()
)
