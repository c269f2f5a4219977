package com.callalio.bean

/** One entry of the topic list. */
data class TopicList(
    val id: Int = 0,
    val title: String? = null,
    val intro: String? = null,
    val addTime: String? = null,
    val icon: String? = null,
    val status: Int = 0
)
