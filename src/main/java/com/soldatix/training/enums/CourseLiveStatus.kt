package com.soldatix.training.enums

/** A live course's state as the training API sends it. */
enum class CourseLiveStatus(val id: Int) {
    WAIT_LIVE(1),
    LIVING(2),
    LIVE_END(3)
}
