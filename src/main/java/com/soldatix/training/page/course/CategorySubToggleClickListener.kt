/*
 * Expands or collapses a category row's sub-list: after dismissing the activity's popup, it flips
 * t_category_sub_recycler inside the row view between shown and hidden, and keeps its divider in
 * step.
 */
package com.soldatix.training.page.course

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.soldatix.training.bean.TrainingCategoryBean

class CategorySubToggleClickListener(private val view: View, private val category: TrainingCategoryBean, private val adapterHolder: CategoryConvertLambda, private val holder: BaseViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapterHolder.activity.dismissPopup()
        view.findViewById<RecyclerView>(R.id.t_category_sub_recycler).apply {
            // Only VISIBLE counts as open, so an INVISIBLE or GONE list is shown on the next tap.
            if (visibility == View.VISIBLE) {
                view.findViewById<View>(R.id.t_category_sub_divider).visibility = View.GONE
                visibility = View.GONE
            } else {
                view.findViewById<View>(R.id.t_category_sub_divider).visibility = View.VISIBLE
                visibility = View.VISIBLE
            }
        }
    }
}
