package com.soldatix.training.bean

/** A course category or label; list holds its child labels. */
data class CourseCategoryBean(
    var id: Long = 0,
    var name: String = "",
    var gradeStatus: Int = 0,
    var subjectStatus: Int = 0,
    var list: List<CourseCategoryBean>? = null
) : ConditionBean(name, id)
