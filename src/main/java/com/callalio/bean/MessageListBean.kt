package com.callalio.bean

/** One page of messages. */
data class MessageListBean(
    val result: List<MessageResult>? = null
)
