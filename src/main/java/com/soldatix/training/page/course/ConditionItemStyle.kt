package com.soldatix.training.page.course

/** View types of the filter pop-up's rows; equal to the ConditionType codes the rows are built with. */
enum class ConditionItemStyle(val type: Int) {
    CATEGORY(ConditionType.CATEGORY.code),
    FREE(ConditionType.FREE.code),
    LABEL(ConditionType.LABEL.code),
    GRADE(ConditionType.GRADE.code),
    SUBJECT(ConditionType.SUBJECT.code)
}
