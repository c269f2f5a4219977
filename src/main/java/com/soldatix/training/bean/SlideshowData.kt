package com.soldatix.training.bean

/**
 * 首页轮播图模块数据
 */
data class SlideshowData(var slideshowList: List<TrainingSlideshowBean> = emptyList()) : HomeItemData
