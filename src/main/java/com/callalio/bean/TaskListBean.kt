package com.callalio.bean

/** Newbie tasks and weekly tasks. */
data class TaskListBean(
    val newbieTask: List<TaskList>? = null,
    val weekTask: List<TaskList>? = null
)
