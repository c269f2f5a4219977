/*
 * Handles a tap on a sub-category row. It dismisses the activity's popup first; when a different
 * row is tapped, it moves the single selection held in selectionState, redraws both rows and
 * reports the parent id with the row's own id.
 */
package com.soldatix.training.page.course

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.training.bean.TrainingCategoryBean

class TrainingCategorySelectClickListener(private val category: TrainingCategoryBean, private val selectionState: CategoryAdapterLambda , private val holder: BaseViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(selectionState.convertLambda.activity) {
            dismissPopup()
            if (selectionState.selectedPosition != holder.layoutPosition) {
                refreshFilters(category)
                category.selected = true
                selectionState.getItem(selectionState.selectedPosition)?.selected = false
                selectionState.notifyItemChanged(holder.layoutPosition)
                // selectedPosition still holds the old row here, so that row is redrawn before the
                // new position is stored; e.g. going from 1 to 3 redraws 3, then 1.
                selectionState.notifyItemChanged(selectionState.selectedPosition)
                selectionState.selectedPosition = holder.layoutPosition
                onCategoryClick(category.parentId, category.id)
            }
        }
    }
}
