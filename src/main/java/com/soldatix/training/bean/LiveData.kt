package com.soldatix.training.bean

/**
 * 首页直播模块数据
 */
data class LiveData(var liveList: List<LiveCourseBean> = emptyList()) : HomeItemData
