package com.soldatix.training.page.course

/** A choice in the filter pop-up: shown at once, applied when confirmed. */
class FilterItemListener(private val activity: TrainingCourseListActivity) : FilterAdapter.OnConditionChooseListener {
    override fun onConditionChoose(conditionId: Int, collectionId: Long) {
        activity.notifyFilterView(conditionId, collectionId)
    }
}
