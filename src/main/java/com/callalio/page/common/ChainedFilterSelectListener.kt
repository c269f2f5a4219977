/*
 * Forwards each filter pick to the wrapped listener, then handles a "stageId" pick by resetting
 * the owner's other selections. It also reloads the stage filter when the dialog's filter_type
 * argument is "other".
 */
package com.callalio.page.common

import com.callalio.bean.FilterBean

class ChainedFilterSelectListener(
    private val owner: FilterDialogFragment,
    private val delegate: FilterSelectListener
) : FilterSelectListener {
    override fun onFilterSelected(filterBean: FilterBean) {
        delegate.onFilterSelected(filterBean)
        // The delegate has already seen the pick at this point, and only stage picks reset state;
        // every dependent id falls back to "0".
        if (filterBean.paramName == "stageId") {
            owner.viewModel?.subjectId = filterBean.id
            owner.viewModel?.paperId = "0"
            owner.viewModel?.stage = "0"
            owner.viewModel?.grade = "0"
            owner.defaultProvinceId = "0"
            owner.defaultResourceTypeId = "0"
            owner.defaultScenarioId = "0"
            owner.defaultStageId = filterBean.id
            owner.defaultGradeId = "0"
            owner.defaultExamScope = "0"
            if (owner.arguments?.getString("filter_type") == "other") {
                owner.loadStageFilter()
            }
        }
    }
}
