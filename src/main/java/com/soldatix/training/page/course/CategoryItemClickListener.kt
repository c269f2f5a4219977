/*
 * Handles a tap on a top-level category row by moving the single selection to the tapped row,
 * redrawing both rows and reporting the category id with an empty second argument; the activity's
 * popup is dismissed on every tap.
 */
package com.soldatix.training.page.course

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.training.bean.TrainingCategoryBean

class CategoryItemClickListener(private val category: TrainingCategoryBean, private val adapterHolder: CategoryConvertLambda, private val holder: BaseViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapterHolder.activity.run {
            if (categorySelectedPosition != holder.layoutPosition) {
                refreshFilters(category)
                category.selected = true
                adapterHolder.getItem(categorySelectedPosition)?.selected = false
                adapterHolder.notifyItemChanged(holder.layoutPosition)
                // This runs before the stored position is updated, so it redraws the old row; e.g.
                // going from 2 to 5 redraws row 5, then row 2, then stores 5.
                adapterHolder.notifyItemChanged(categorySelectedPosition)
                categorySelectedPosition = holder.layoutPosition
                onCategoryClick(category.id, "")
            }
        }.also { adapterHolder.activity.dismissPopup() }
    }
}
