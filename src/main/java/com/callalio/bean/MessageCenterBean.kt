package com.callalio.bean

/** One message type in the message centre, with its latest message. */
data class MessageCenterBean(
    val typeId: Int = 0,
    val typeName: String = "",
    val icon: String = "",
    val unreadNum: Int = 0,
    val recentMessage: RecentMessage? = null
) {
    data class RecentMessage(
        val title: String = "",
        val sendTime: String = ""
    )
}
