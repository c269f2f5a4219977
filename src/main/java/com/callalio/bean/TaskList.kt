package com.callalio.bean

/** One bean task: status 1 to do, 2 reward ready, 3 reward taken; type picks the screen to open. */
data class TaskList(
    val id: Int = 0,
    val type: Int = 0,
    val name: String = "",
    val awardName: String = "",
    val status: Int = 0,
    val completeTimes: Int = 0,
    val allTimes: Int = 0
)
