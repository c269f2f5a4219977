package com.callalio.bean

/** Past exam papers of one area, grouped by subject. */
data class RealQuestionBean(
    val area: String = "",
    val intro: String? = null,
    val newExam: Boolean = false,
    val subjects: List<Subjects> = ArrayList()
) {
    var selected: Boolean = false
}
