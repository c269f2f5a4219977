package com.callalio.bean

/** 某学段的发现页频道列表 */
data class DiscoverChannelBean(
    val stageId: Int = 0,
    val channels: List<MoreBean> = emptyList()
)
