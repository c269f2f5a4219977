package com.soldatix.training.page.course

import com.soldatix.client.R

/** Row styles of the category list: the selected category (with its sub-categories) or another one. */
enum class TrainingCategoryStyle(val type: Int, val layoutResId: Int) {
    SELECTED(1, R.layout.t_item_category_selected),
    UNSELECTED(2, R.layout.t_item_category_unselected)
}
