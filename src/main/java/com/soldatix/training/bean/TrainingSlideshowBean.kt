package com.soldatix.training.bean

/**
 * 首页轮播图，linkType "1" 为网页地址，"2" 为课程 id
 */
data class TrainingSlideshowBean(
    var imgUrl: String? = null,
    var linkType: String? = null,
    var linkData: String? = null
)
