package com.soldatix.training.bean

/** A grade with its subjects in list, or a subject. */
data class GradeSubjectBean(
    var id: Long = 0,
    var name: String = "",
    var list: List<GradeSubjectBean>? = null
) : ConditionBean(name, id)
