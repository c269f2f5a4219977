package com.soldatix.training.page.course

/** Kinds of filter condition in the course list's filter pop-up. */
enum class ConditionType(val code: Int) {
    CATEGORY(1),
    FREE(2),
    LABEL(3),
    GRADE(4),
    SUBJECT(5)
}
