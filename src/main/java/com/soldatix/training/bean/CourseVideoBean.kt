package com.soldatix.training.bean

/** How to play a chapter video: playType 1 plays videoUrl, 2 uses mediaPlayAuth. */
data class CourseVideoBean(
    val playType: Int = 0,
    val videoUrl: String = "",
    val mediaPlayAuth: MediaPlayAuth = MediaPlayAuth()
) {
    /** Play auth for the VidAuth source. */
    data class MediaPlayAuth(
        val mediaID: String = "",
        val playAuth: String = ""
    )
}
