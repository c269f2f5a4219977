package com.soldatix.training.page.course

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.soldatix.training.bean.TrainingCategoryBean

/**
 * The sub-categories of the selected category row. The first entry starts selected.
 */
abstract class CategoryAdapterLambda(
    val convertLambda: CategoryConvertLambda,
    data: MutableList<TrainingCategoryBean>
) : BaseQuickAdapter<TrainingCategoryBean, BaseViewHolder>(R.layout.t_item_category_sub, data) {
    var selectedPosition = 0
}
