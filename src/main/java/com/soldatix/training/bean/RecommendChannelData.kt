package com.soldatix.training.bean

/**
 * 首页推荐频道模块数据
 */
data class RecommendChannelData(var channelList: List<CourseRecommendChannelBean> = emptyList()) : HomeItemData
