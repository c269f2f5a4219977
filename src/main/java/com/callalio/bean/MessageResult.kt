package com.callalio.bean

/** A message; contentType 1 opens target, 2 shows the content as an article. status 0 is unread. */
data class MessageResult(
    val messageId: Int = 0,
    val title: String = "",
    val subTitle: String = "",
    val content: String = "",
    val contentType: Int = 0,
    val sendTime: String = "",
    val imgUrl: String? = null,
    val status: Int = 0,
    val target: TargetParam? = null
)
