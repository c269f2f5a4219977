package com.soldatix.training.bean

/**
 * 首页名师工作室模块数据
 */
data class StudioData(var lecturerList: List<LecturerBean> = emptyList()) : HomeItemData
