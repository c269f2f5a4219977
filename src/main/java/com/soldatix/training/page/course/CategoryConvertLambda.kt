package com.soldatix.training.page.course

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.training.bean.TrainingCategoryBean

/**
 * The category screen's list of categories. Its row listeners reach the screen through activity.
 */
abstract class CategoryConvertLambda(
    val activity: TrainingCategoryActivity,
    data: MutableList<TrainingCategoryBean>
) : BaseMultiItemQuickAdapter<TrainingCategoryBean, BaseViewHolder>(data)
