package com.soldatix.training.bean

/**
 * 首页推荐课程模块数据
 */
data class RecommendData(var courseList: List<CourseBean> = emptyList()) : HomeItemData
