package com.soldatix.training.enums

/** Event names the live room's views post when the screen mode changes. */
enum class LiveScreenStatus(val value: String) {
    FULL_SCREEN("full_screen"),
    NORMAL_SCREEN("normal_screen")
}
