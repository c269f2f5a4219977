package com.callalio.bean

/** 自定义专题详情，floors 为专题的图片楼层 */
data class CustomTopicDetailBean(
    val floors: List<TopicImage>? = null
)
