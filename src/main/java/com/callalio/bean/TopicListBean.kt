package com.callalio.bean

/** A page of topics. */
data class TopicListBean(
    val result: List<TopicList>? = null
)
