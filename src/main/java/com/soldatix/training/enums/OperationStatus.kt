package com.soldatix.training.enums

/** What a live course's button offers the user: its id is the bean's operationStatus, its title the button text. */
enum class OperationStatus(val id: Int, val title: String) {
    WAIT_LIVE(1, "预约"),
    SUBSCRIBE_LIVE(2, "已预约"),
    LIVING(3, "进入直播"),
    PLAYBACK(4, "看回放")
}
