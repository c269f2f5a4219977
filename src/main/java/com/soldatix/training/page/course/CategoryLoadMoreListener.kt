package com.soldatix.training.page.course

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.e.b_2

class CategoryLoadMoreListener(private val activity: TrainingCategoryActivity) : b_2 {
    override fun a(it: j) {
        // pageIndex is not reset here, so loading continues from the page the observer advanced
        // to.
        activity.loadData()
    }
}
