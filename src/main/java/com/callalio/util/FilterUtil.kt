package com.callalio.util

/** The filter dialog's request parameters, in the order their labels are shown. */
object FilterUtil {
    fun getFilterKeys(): List<String> =
        listOf("stageId", "subjectId", "gradeId", "provinceId", "resourceTypeId", "scenarioId", "scenarioIds", "examScope")
}
