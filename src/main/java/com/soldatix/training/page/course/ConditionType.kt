package com.soldatix.training.page.course

/** Kinds of filter condition in the course list's filter pop-up; code is also the row's index in that list. */
enum class ConditionType(val code: Int) {
    CATEGORY(0),
    FREE(1),
    LABEL(2),
    GRADE(3),
    SUBJECT(4)
}
