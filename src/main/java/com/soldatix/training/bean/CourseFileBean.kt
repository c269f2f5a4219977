package com.soldatix.training.bean

/** Page image urls of a course file. */
data class CourseFileBean(
    val url: List<String> = emptyList()
)
