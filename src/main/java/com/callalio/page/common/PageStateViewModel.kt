/*
 * Keeps one page's filter and position values as strings in a ViewModel, so they outlive
 * configuration changes; each starts empty.
 */
package com.callalio.page.common

import androidx.lifecycle.ViewModel

class PageStateViewModel : ViewModel() {
    var subjectId = ""

    var paperId = ""

    var questionType = ""

    var pageIndex = ""

    var region = ""

    var year = ""

    var stage = ""

    var grade = ""

    var extraInfo = ""

    var stageId = ""

    var albumTypeId = ""

    /**
     * Sets both to "0" instead of back to their empty start value.
     */
    fun resetGradeAndStage() {
        stage = "0"
        grade = "0"
    }
}
