package com.callalio.bean

/** Reward received for a finished task: beans and a message to show. */
data class TaskGetAward(
    val bean: Int = 0,
    val desc: String = ""
)
