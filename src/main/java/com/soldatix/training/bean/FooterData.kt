package com.soldatix.training.bean

/** Home footer module: the category shortcuts, and whether a big bottom margin is needed. */
data class FooterData(
    var categoryList: List<TrainingCategoryBean>? = null,
    var needBigMargin: Boolean = false
) : HomeItemData
